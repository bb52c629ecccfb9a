/*
 * Binds the nine views of one bill row to a BillListAdapter.ViewHolder by their ids, and later
 * clears them. inject fills the fields from the inflated row, and reset sets the same fields back
 * to null.
 */
package com.talritix.driver.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class BillListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails here instead of
   * leaving a null field. lineMarginLeft and line stay plain View with no cast.
   */
  public static void inject(ButterKnife.Finder finder, final BillListAdapter.ViewHolder target, Object source) {
    target.tvMonth = (TextView) finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.llTitleMonth = (LinearLayout) finder.findRequiredView(source, R.id.ll_title_month, "field 'llTitleMonth'");
    target.tvWeek = (TextView) finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvMonthAndDay = (TextView) finder.findRequiredView(source, R.id.tv_month_and_day, "field 'tvMonthAndDay'");
    target.tvBill = (TextView) finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill'");
    target.tvDesc = (TextView) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvStatus = (TextView) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.lineMarginLeft = finder.findRequiredView(source, R.id.line_margin_left, "field 'lineMarginLeft'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * Sets every field that inject filled back to null, so the holder no longer keeps the row's
   * views.
   */
  public static void reset(BillListAdapter.ViewHolder target) {
    target.tvMonth = null;
    target.llTitleMonth = null;
    target.tvWeek = null;
    target.tvMonthAndDay = null;
    target.tvBill = null;
    target.tvDesc = null;
    target.tvStatus = null;
    target.lineMarginLeft = null;
    target.line = null;
  }
}
