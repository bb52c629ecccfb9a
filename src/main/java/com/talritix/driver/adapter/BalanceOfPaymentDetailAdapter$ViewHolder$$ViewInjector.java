/*
 * Binds the left text, right text and divider of a payment-detail row holder by id, and nulls them
 * again in reset; findRequiredView throws when an id is absent from the row layout.
 */
package com.talritix.driver.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class BalanceOfPaymentDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BalanceOfPaymentDetailAdapter.ViewHolder target, Object source) {
    target.tvLeft = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  public static void reset(BalanceOfPaymentDetailAdapter.ViewHolder target) {
    target.tvLeft = null;
    target.tvRight = null;
    target.line = null;
  }
}
