/*
 * Binds the ten views of one order row to an OrderViewHolder and clears them again. inject looks
 * up each id in the row's root through the Finder and casts it to the field's type. No click
 * listeners are set here, because the holder's bind method attaches them itself. reset nulls the
 * same ten fields and must stay in step with inject.
 */
package com.talritix.profession;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ProTcBatchDetailFragment$OrderViewHolder$$ViewInjector {
  /**
   * source is the row root that the holder constructor passes to ButterKnife.inject, so ids are
   * resolved within that single row only.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.profession.ProTcBatchDetailFragment.OrderViewHolder target, Object source) {
    target.llCost = (LinearLayout) finder.findRequiredView(source, R.id.ll_cost, "field 'llCost'");
    target.tvArrivePay = (TextView) finder.findRequiredView(source, R.id.tv_arrive_pay, "field 'tvArrivePay'");
    target.tvCollection = (TextView) finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvOrderNumber = (TextView) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.ivReceiptPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_receipt_photo, "field 'ivReceiptPhoto'");
    target.rlItem = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rlItem'");
    target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSign = (ImageView) finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign'");
  }

  /**
   * Clears the same fields inject set, in the same order.
   */
  public static void reset(com.talritix.profession.ProTcBatchDetailFragment.OrderViewHolder target) {
    target.llCost = null;
    target.tvArrivePay = null;
    target.tvCollection = null;
    target.tvOrderNumber = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivReceiptPhoto = null;
    target.rlItem = null;
    target.ivSelect = null;
    target.ivSign = null;
  }
}
