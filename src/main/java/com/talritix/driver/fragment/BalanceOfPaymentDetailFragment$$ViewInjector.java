/*
 * Binds the twelve views of the balance-detail layout to the fields of
 * BalanceOfPaymentDetailFragment and connects the batch row to its batch handler. inject looks up
 * each id in source through the Finder, casts the view and stores it on target. reset nulls every
 * field that inject set. The batch row is the only view that is both kept in a field and given a
 * debounced click listener.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;

public class BalanceOfPaymentDetailFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes findRequiredView throw
   * and binding fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.BalanceOfPaymentDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (TopActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_number, "field 'cabNumber'");
    target.cabNumber = (CommonActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_type, "field 'cabType'");
    target.cabType = (CommonActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_pay_type, "field 'cabPayType'");
    target.cabPayType = (CommonActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_time, "field 'cabTime'");
    target.cabTime = (CommonActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_balance, "field 'cabBalance'");
    target.cabBalance = (CommonActionBar) view;
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_batch, "field 'cabBatch' and method 'batch'");
    target.cabBatch = (CommonActionBar) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.batch();
        }
      });
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_status, "field 'cabStatus'");
    target.cabStatus = (CommonActionBar) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_money_title, "field 'tvMoneyTitle'");
    target.tvMoneyTitle = (TextView) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_remark, "field 'rlRemark'");
    // The cast requires the rl_remark view in the layout to be a LinearLayout or a subclass; any
    // other type throws ClassCastException.
    target.rlRemark = (LinearLayout) view;
  }

  public static void reset(com.talritix.driver.fragment.BalanceOfPaymentDetailFragment target) {
    target.actionBar = null;
    target.cabNumber = null;
    target.cabType = null;
    target.cabPayType = null;
    target.cabTime = null;
    target.cabBalance = null;
    target.cabBatch = null;
    target.cabStatus = null;
    target.tvMoneyTitle = null;
    target.tvMoney = null;
    target.tvRemark = null;
    target.rlRemark = null;
  }
}
