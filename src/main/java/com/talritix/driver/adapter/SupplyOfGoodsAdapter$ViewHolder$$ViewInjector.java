/*
 * Wires each view field of a SupplyOfGoodsAdapter.ViewHolder to its view inside an inflated list
 * row, and clears those fields again. inject looks up every id in source through the given finder
 * and casts the result to the field's type. reset sets the same fields back to null. Both methods
 * cover the same twenty-five fields, so a field added to the holder needs a matching line in each.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class SupplyOfGoodsAdapter$ViewHolder$$ViewInjector {
    /**
     * Each findRequiredView call gets a text naming the field, which ButterKnife puts in the error
     * it raises when the id is absent from source. Each cast must match the view class used in the
     * row layout, or a ClassCastException follows. vLine stays a plain View and needs no cast.
     */
    public static void inject(ButterKnife.Finder finder, final SupplyOfGoodsAdapter.ViewHolder target, Object source) {
        target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvConfirm = (TextView) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvStartAddress = (TextView) finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
        target.tvEndAddress = (TextView) finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvCarType = (TextView) finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
        target.tvGoodsType = (TextView) finder.findRequiredView(source, R.id.tv_goods_type, "field 'tvGoodsType'");
        target.tvOwner = (TextView) finder.findRequiredView(source, R.id.tv_owner, "field 'tvOwner'");
        target.tvRemark = (TextView) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        // The photo slots come in pairs, an ImageView and its RelativeLayout container numbered 1
        // to 4, and each slot also has a default image bound further down.
        target.ivPhoto1 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_1, "field 'ivPhoto1'");
        target.rlPhoto1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_1, "field 'rlPhoto1'");
        target.ivPhoto2 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_2, "field 'ivPhoto2'");
        target.rlPhoto2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_2, "field 'rlPhoto2'");
        target.ivPhoto3 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_3, "field 'ivPhoto3'");
        target.rlPhoto3 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_3, "field 'rlPhoto3'");
        target.ivPhoto4 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_4, "field 'ivPhoto4'");
        target.rlPhoto4 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_photo_4, "field 'rlPhoto4'");
        target.ivPhone = (ImageView) finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
        // lLInfo is the row area whose click listener, set by the adapter, opens the order's
        // detail screen.
        target.lLInfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_info, "field 'lLInfo'");
        target.ivPhotoDefault1 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_1, "field 'ivPhotoDefault1'");
        target.ivPhotoDefault2 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_2, "field 'ivPhotoDefault2'");
        target.ivPhotoDefault3 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_3, "field 'ivPhotoDefault3'");
        target.ivPhotoDefault4 = (ImageView) finder.findRequiredView(source, R.id.iv_photo_default_4, "field 'ivPhotoDefault4'");
        target.llPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    }

    /**
     * Drops every view reference that inject set, so the holder no longer keeps the row's views.
     * After this call any use of these fields throws NullPointerException until inject runs again.
     */
    public static void reset(SupplyOfGoodsAdapter.ViewHolder target) {
        target.vLine = null;
        target.tvTime = null;
        target.tvConfirm = null;
        target.tvStartAddress = null;
        target.tvEndAddress = null;
        target.tvMoney = null;
        target.tvCarType = null;
        target.tvGoodsType = null;
        target.tvOwner = null;
        target.tvRemark = null;
        target.ivPhoto1 = null;
        target.rlPhoto1 = null;
        target.ivPhoto2 = null;
        target.rlPhoto2 = null;
        target.ivPhoto3 = null;
        target.rlPhoto3 = null;
        target.ivPhoto4 = null;
        target.rlPhoto4 = null;
        target.ivPhone = null;
        target.lLInfo = null;
        target.ivPhotoDefault1 = null;
        target.ivPhotoDefault2 = null;
        target.ivPhotoDefault3 = null;
        target.ivPhotoDefault4 = null;
        target.llPhoto = null;
    }
}
