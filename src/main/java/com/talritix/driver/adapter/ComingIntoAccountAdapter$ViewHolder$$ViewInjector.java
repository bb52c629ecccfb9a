/*
 * Binds the nine views of one row to ComingIntoAccountAdapter.ViewHolder, and reset clears them
 * again.
 */
package com.talritix.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ComingIntoAccountAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the inflated row, so the layout must contain
   * all nine. itemLineV stays a plain View and the rest are cast to their widget types.
   */
  public static void inject(ButterKnife.Finder finder, final ComingIntoAccountAdapter.ViewHolder target, Object source) {
    target.itemLineV = finder.findRequiredView(source, R.id.item_line_v, "field 'itemLineV'");
    target.ivIcon = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivState = (ImageView) finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvBatchId = (TextView) finder.findRequiredView(source, R.id.tv_batch_id, "field 'tvBatchId'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.llAddress = (LinearLayout) finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.mainLl = (LinearLayout) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
  }

  /**
   * Sets every field back to null so the holder drops its row views.
   */
  public static void reset(ComingIntoAccountAdapter.ViewHolder target) {
    target.itemLineV = null;
    target.ivIcon = null;
    target.ivState = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvBatchId = null;
    target.tvName = null;
    target.llAddress = null;
    target.mainLl = null;
  }
}
