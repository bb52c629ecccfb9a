/*
 * Binds the four view fields of BankCardPassWordFragment to views found in source through
 * ButterKnife's Finder, and reset sets them back to null. findRequiredView fails when a view is
 * missing, so the layout must contain every id used here.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;
import com.talritix.library.password.NumInputBoardView;
import com.talritix.library.password.ViewPassword;

public class BankCardPassWordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BankCardPassWordFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.vpPassword = (ViewPassword) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.vp_password, "field 'vpPassword'");
    target.mNibvInputBoard = (NumInputBoardView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.nibv_input_board, "field 'mNibvInputBoard'");
    target.tvTitle = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears the references so the fragment stops holding views that are no longer shown.
   */
  public static void reset(BankCardPassWordFragment target) {
    target.actionBar = null;
    target.vpPassword = null;
    target.mNibvInputBoard = null;
    target.tvTitle = null;
  }
}
