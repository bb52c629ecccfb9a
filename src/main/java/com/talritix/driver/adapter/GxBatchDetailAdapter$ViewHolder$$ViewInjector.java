/*
 * Binds the twelve view fields of GxBatchDetailAdapter.ViewHolder to the views under a row, and
 * clears them again. inject looks each field's id up through the Finder and casts the view it
 * finds to the field's declared type. reset sets the same twelve fields back to null;
 * defaultOrderImg is not touched by either method.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class GxBatchDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call passes a field label, which the library uses in its error when the
   * id is missing from the source. A view of another class at an id fails the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final GxBatchDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'orderNumTv'");
    target.orderNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign_flag, "field 'signFlag'");
    target.signFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_phone_tv, "field 'contactPhoneTv'");
    target.contactPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_person_tv, "field 'contactPersonTv'");
    target.contactPersonTv = (TextView) view;
    // The holder's constructor reads orderImgIV straight after injection to capture its default
    // drawable, so this lookup must already have succeeded.
    view = finder.findRequiredView(source, R.id.orderImgIV, "field 'orderImgIV'");
    target.orderImgIV = (ImageView) view;
    view = finder.findRequiredView(source, R.id.sign_btn, "field 'signBtn'");
    target.signBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.first_cost_name, "field 'firstCostName'");
    target.firstCostName = (TextView) view;
    view = finder.findRequiredView(source, R.id.first_cost_value, "field 'firstCostValue'");
    target.firstCostValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.second_cost_name, "field 'secondCostName'");
    target.secondCostName = (TextView) view;
    view = finder.findRequiredView(source, R.id.second_cost_value, "field 'secondCostValue'");
    target.secondCostValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.costs_ll, "field 'costsLl'");
    target.costsLl = (LinearLayout) view;
  }

  public static void reset(GxBatchDetailAdapter.ViewHolder target) {
    target.orderNumTv = null;
    target.signFlag = null;
    target.addressTv = null;
    target.contactPhoneTv = null;
    target.contactPersonTv = null;
    target.orderImgIV = null;
    target.signBtn = null;
    target.firstCostName = null;
    target.firstCostValue = null;
    target.secondCostName = null;
    target.secondCostValue = null;
    target.costsLl = null;
  }
}
