/*
 * Binds the views of a SupplyOfGoodsDetailFragment's layout into its fields, wires the confirm
 * button, and clears the fields again in reset. inject searches source through the Finder. Each
 * findRequiredView call fails with the quoted field description when its id is missing from the
 * layout. reset nulls every field that inject sets, so the fragment drops its view references once
 * it is unbound.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class SupplyOfGoodsDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SupplyOfGoodsDetailFragment target, Object source) {
    // The action bar id comes from android.support.design.R, while every other id here comes from
    // the app's R class.
    target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    target.tvCarType = (TextView) finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvWeight = (TextView) finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvDescribe = (TextView) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvRemark = (TextView) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    // Photo slots 1 to 4 each bind an ImageView and a RelativeLayout as separate fields.
    target.ivPhoto1 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_1, "field 'ivPhoto1'");
    target.rlPhoto1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_1, "field 'rlPhoto1'");
    target.ivPhoto2 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_2, "field 'ivPhoto2'");
    target.rlPhoto2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_2, "field 'rlPhoto2'");
    target.ivPhoto3 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_3, "field 'ivPhoto3'");
    target.rlPhoto3 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_3, "field 'rlPhoto3'");
    target.ivPhoto4 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_4, "field 'ivPhoto4'");
    target.rlPhoto4 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_4, "field 'rlPhoto4'");
    // view is held so the confirm view can both be cast into tvConfirm and receive the click
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = (TextView) view;
    // The debouncing listener keeps rapid repeat taps from running confirm() several times; target
    // is final so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm();
      }
    });
    target.tvStartAddress = (TextView) finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvEndAddress = (TextView) finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvMyPrice = (TextView) finder.findRequiredView(source, R.id.tv_my_price, "field 'tvMyPrice'");
    target.ivPhotoDefault1 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_1, "field 'ivPhotoDefault1'");
    target.ivPhotoDefault2 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_2, "field 'ivPhotoDefault2'");
    target.ivPhotoDefault3 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_3, "field 'ivPhotoDefault3'");
    target.ivPhotoDefault4 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_4, "field 'ivPhotoDefault4'");
    // The three LinearLayouts llPhoto, llUpPhoto and llBottomPhoto are bound like any other field;
    // nothing here ties them to the photo slots.
    target.llPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llUpPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_up_photo, "field 'llUpPhoto'");
    target.llBottomPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_bottom_photo, "field 'llBottomPhoto'");
  }

  /**
   * Leaves every bound field null, so fragment code that touches these views after reset would
   * fail with a NullPointerException.
   */
  public static void reset(SupplyOfGoodsDetailFragment target) {
    target.actionBar = null;
    target.tvCarType = null;
    target.tvWeight = null;
    target.tvTime = null;
    target.tvDescribe = null;
    target.tvRemark = null;
    target.ivPhoto1 = null;
    target.rlPhoto1 = null;
    target.ivPhoto2 = null;
    target.rlPhoto2 = null;
    target.ivPhoto3 = null;
    target.rlPhoto3 = null;
    target.ivPhoto4 = null;
    target.rlPhoto4 = null;
    target.tvConfirm = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvMyPrice = null;
    target.ivPhotoDefault1 = null;
    target.ivPhotoDefault2 = null;
    target.ivPhotoDefault3 = null;
    target.ivPhotoDefault4 = null;
    target.llPhoto = null;
    target.llUpPhoto = null;
    target.llBottomPhoto = null;
  }
}
