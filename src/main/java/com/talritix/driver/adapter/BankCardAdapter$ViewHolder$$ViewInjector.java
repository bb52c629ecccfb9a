/*
 * Binds the seven views of a bank-card row holder by id and clears them again in reset.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class BankCardAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from the inflated
   * bank-card layout. This makes a layout mismatch fail when the row is first bound.
   */
  public static void inject(ButterKnife.Finder finder, final BankCardAdapter.ViewHolder target, Object source) {
    target.ivIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.tvBankName = (TextView) finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvEndNumber = (TextView) finder.findRequiredView(source, R.id.tv_end_number, "field 'tvEndNumber'");
    target.tvModify = (TextView) finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify'");
    target.tvDelete = (TextView) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvBankNumber = (TextView) finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.rlBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  /**
   * Nulls every bound view so the holder no longer references the row's views.
   */
  public static void reset(BankCardAdapter.ViewHolder target) {
    target.ivIcon = null;
    target.tvBankName = null;
    target.tvEndNumber = null;
    target.tvModify = null;
    target.tvDelete = null;
    target.tvBankNumber = null;
    target.rlBg = null;
  }
}
