/*
 * Binds every view field of CertificationFragment to its view in an inflated layout and wires the
 * clickable ones to the fragment's handler methods. inject looks up each id through ButterKnife's
 * Finder against the given source, casts the result to the field's declared type and stores it
 * straight into the target's package-private field. For nine views it also attaches a debounced
 * click listener that calls a no-argument method on the same target. reset undoes the field
 * assignments by nulling them, so it belongs after the view hierarchy is torn down and before
 * inject runs again.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CertificationFragment$$ViewInjector {
  /**
   * Must run on a view tree that contains every listed id, because findRequiredView fails when an
   * id is missing; the quoted text names the field or method in that failure message. Each cast
   * fails if the layout declares a different widget class for the id, so layout and field types
   * have to change together.
   */
  public static void inject(ButterKnife.Finder finder, final CertificationFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.cabStatus = (CommonActionBar) finder.findRequiredView(source, R.id.cab_status, "field 'cabStatus'");
    target.cebName = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_name, "field 'cebName'");
    target.cebDriverLicense = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_driver_license, "field 'cebDriverLicense'");
    target.cebIdNumber = (CommonEditBar) finder.findRequiredView(source, R.id.ceb_id_number, "field 'cebIdNumber'");
    // One local is reused for every view that is both stored and clicked, since the same instance
    // has to be assigned to the field and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.cab_city, "field 'cabCity' and method 'address'");
    target.cabCity = (CommonActionBar) view;
    // DebouncingOnClickListener ignores repeat clicks delivered before the main loop re-enables
    // it, so a fast double tap calls target.address() once. The listener captures target, which is
    // why that parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.address();
        }
      });
    view = finder.findRequiredView(source, R.id.cab_route, "field 'cabRoute' and method 'route'");
    target.cabRoute = (CommonActionBar) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.route();
        }
      });
    target.tvRealPhoto = (TextView) finder.findRequiredView(source, R.id.tv_real_photo, "field 'tvRealPhoto'");
    target.tvId = (TextView) finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvSex = (TextView) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    // The id and handler pairs are taken as written: rl_id_number_negative calls back() and
    // rl_id_number_positive calls fron(). Renaming either fragment method means changing the
    // matching call here too.
    view = finder.findRequiredView(source, R.id.rl_id_number_negative, "field 'rlIdNumberNegative' and method 'back'");
    target.rlIdNumberNegative = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_id_number_positive, "field 'rlIdNumberPositive' and method 'fron'");
    target.rlIdNumberPositive = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.fron();
        }
      });
    target.tvWoman = (TextView) finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman'");
    target.ivWoman = (ImageView) finder.findRequiredView(source, R.id.iv_woman, "field 'ivWoman'");
    target.tvMan = (TextView) finder.findRequiredView(source, R.id.tv_man, "field 'tvMan'");
    target.tvInfo = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tv_certification, "field 'tvCertification' and method 'certification'");
    target.tvCertification = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.certification();
        }
      });
    target.ivMan = (ImageView) finder.findRequiredView(source, R.id.iv_man, "field 'ivMan'");
    target.ivRealPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_real_photo, "field 'ivRealPhoto'");
    target.ivFront = (ImageView) finder.findRequiredView(source, R.id.iv_front, "field 'ivFront'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // rl_woman and rl_man are cast to LinearLayout, matching the fragment's field types; their
    // handlers switch the selected gender.
    view = finder.findRequiredView(source, R.id.rl_woman, "field 'rlWoman' and method 'woman'");
    target.rlWoman = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.woman();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'man'");
    target.rlMan = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.man();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_real_photo, "field 'rlRealPhoto' and method 'realPhoto'");
    target.rlRealPhoto = (RelativeLayout) view;
    // This debounced listener opens the photo chooser. For a certified record, the fragment later
    // replaces it with a plain listener that shows the stored image, so the chooser is no longer
    // reachable from this view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.realPhoto();
        }
      });
    target.tvRealPhotoInfo = (TextView) finder.findRequiredView(source, R.id.tv_real_photo_info, "field 'tvRealPhotoInfo'");
    target.tvIdInfo = (TextView) finder.findRequiredView(source, R.id.tv_id_info, "field 'tvIdInfo'");
    target.tvJiashizhengPhoto = (TextView) finder.findRequiredView(source, R.id.tv_jiashizheng_photo, "field 'tvJiashizhengPhoto'");
    target.tvJiashizhengPhotoInfo = (TextView) finder.findRequiredView(source, R.id.tv_jiashizheng_photo_info, "field 'tvJiashizhengPhotoInfo'");
    target.ivJiashizhengPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_jiashizheng_photo, "field 'ivJiashizhengPhoto'");
    view = finder.findRequiredView(source, R.id.rl_jiashizheng_photo, "field 'rlJiashizhengPhoto' and method 'jiashizheng'");
    target.rlJiashizhengPhoto = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jiashizheng();
        }
      });
    target.tvNotice = (TextView) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    // vLine and vLineStatus are kept as plain View, so no cast is needed.
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivRealPhotoDefault = (ImageView) finder.findRequiredView(source, R.id.iv_real_photo_default, "field 'ivRealPhotoDefault'");
    target.ivBackDefault = (TextView) finder.findRequiredView(source, R.id.iv_back_default, "field 'ivBackDefault'");
    target.ivFrontDefault = (TextView) finder.findRequiredView(source, R.id.iv_front_default, "field 'ivFrontDefault'");
    target.ivJiashizhengPhotoDefault = (ImageView) finder.findRequiredView(source, R.id.iv_jiashizheng_photo_default, "field 'ivJiashizhengPhotoDefault'");
    target.vLineStatus = finder.findRequiredView(source, R.id.v_line_status, "field 'vLineStatus'");
    target.flStatus = (FrameLayout) finder.findRequiredView(source, R.id.fl_status, "field 'flStatus'");
    target.llCityAndLicense = (LinearLayout) finder.findRequiredView(source, R.id.ll_city_and_license, "field 'llCityAndLicense'");
    target.llJiashizhengPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_jiashizheng_photo, "field 'llJiashizhengPhoto'");
    target.llRealPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_real_photo, "field 'llRealPhoto'");
  }

  /**
   * Nulls exactly the fields inject assigns, in the same order. Click listeners stay attached to
   * the views themselves, so only the fragment's references are released. A field added to inject
   * must also be added here, or the fragment keeps a reference to a detached view.
   */
  public static void reset(CertificationFragment target) {
    target.actionBar = null;
    target.cabStatus = null;
    target.cebName = null;
    target.cebDriverLicense = null;
    target.cebIdNumber = null;
    target.cabCity = null;
    target.cabRoute = null;
    target.tvRealPhoto = null;
    target.tvId = null;
    target.tvSex = null;
    target.rlIdNumberNegative = null;
    target.rlIdNumberPositive = null;
    target.tvWoman = null;
    target.ivWoman = null;
    target.tvMan = null;
    target.tvInfo = null;
    target.tvCertification = null;
    target.ivMan = null;
    target.ivRealPhoto = null;
    target.ivFront = null;
    target.ivBack = null;
    target.rlWoman = null;
    target.rlMan = null;
    target.rlRealPhoto = null;
    target.tvRealPhotoInfo = null;
    target.tvIdInfo = null;
    target.tvJiashizhengPhoto = null;
    target.tvJiashizhengPhotoInfo = null;
    target.ivJiashizhengPhoto = null;
    target.rlJiashizhengPhoto = null;
    target.tvNotice = null;
    target.vLine = null;
    target.ivRealPhotoDefault = null;
    target.ivBackDefault = null;
    target.ivFrontDefault = null;
    target.ivJiashizhengPhotoDefault = null;
    target.vLineStatus = null;
    target.flStatus = null;
    target.llCityAndLicense = null;
    target.llJiashizhengPhoto = null;
    target.llRealPhoto = null;
  }
}
