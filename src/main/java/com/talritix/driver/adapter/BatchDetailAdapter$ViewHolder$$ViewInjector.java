/*
 * Binds every view field of the adapter's row holder to its view inside a row, and later clears
 * those fields again. inject must run before the holder's fields are read, and reset reverses it.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class BatchDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source through finder and casts the view to the field's declared type. A
   * required view that is absent fails with the quoted field description. So a row layout lacking
   * any of these sixteen ids cannot be bound, and a view of the wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.adapter.BatchDetailAdapter.ViewHolder target, Object source) {
    target.orderNumNameTv = (TextView) finder.findRequiredView(source, R.id.order_num_name_tv, "field 'orderNumNameTv'");
    target.orderNumTv = (TextView) finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
    target.signFlag = (ImageView) finder.findRequiredView(source, R.id.sign_flag, "field 'signFlag'");
    target.addressTv = (TextView) finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.contactPhoneTv = (TextView) finder.findRequiredView(source, R.id.contact_phone_tv, "field 'contactPhoneTv'");
    target.contactPersonTv = (TextView) finder.findRequiredView(source, R.id.contact_person_tv, "field 'contactPersonTv'");
    target.checkboxIv = (ImageView) finder.findRequiredView(source, R.id.checkbox_iv, "field 'checkboxIv'");
    target.mainLl = (LinearLayout) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    // This id is mixed-case, unlike the other ids here, and must match the layout's id exactly.
    target.orderImgIV = (ImageView) finder.findRequiredView(source, R.id.orderImgIV, "field 'orderImgIV'");
    target.orderQRImg = (ImageView) finder.findRequiredView(source, R.id.order_QR_img, "field 'orderQRImg'");
    target.firstCostName = (TextView) finder.findRequiredView(source, R.id.first_cost_name, "field 'firstCostName'");
    target.firstCostValue = (TextView) finder.findRequiredView(source, R.id.first_cost_value, "field 'firstCostValue'");
    target.secondCostName = (TextView) finder.findRequiredView(source, R.id.second_cost_name, "field 'secondCostName'");
    target.secondCostValue = (TextView) finder.findRequiredView(source, R.id.second_cost_value, "field 'secondCostValue'");
    target.costsLl = (LinearLayout) finder.findRequiredView(source, R.id.costs_ll, "field 'costsLl'");
    target.tvAddressTitle = (TextView) finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
  }

  /**
   * Sets all sixteen view fields back to null so the holder no longer references the row's views.
   * It looks nothing up and needs no finder.
   */
  public static void reset(com.talritix.driver.adapter.BatchDetailAdapter.ViewHolder target) {
    target.orderNumNameTv = null;
    target.orderNumTv = null;
    target.signFlag = null;
    target.addressTv = null;
    target.contactPhoneTv = null;
    target.contactPersonTv = null;
    target.checkboxIv = null;
    target.mainLl = null;
    target.orderImgIV = null;
    target.orderQRImg = null;
    target.firstCostName = null;
    target.firstCostValue = null;
    target.secondCostName = null;
    target.secondCostValue = null;
    target.costsLl = null;
    target.tvAddressTitle = null;
  }
}
