/*
 * Binds the five text views of one row to ChaWeiZhangAdapter.ViewHolder, and reset clears them to
 * null.
 */
package com.talritix.driver.adapter;

import android.support.design.R;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChaWeiZhangAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChaWeiZhangAdapter.ViewHolder target, Object source) {
    // The time id comes from the R class imported at the top, while the other four ids use the
    // app's own R class. Each matches the id named in the ViewHolder annotations.
    target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.weizhangAddress = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.weizhang_address, "field 'weizhangAddress'");
    target.weizhangType = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.weizhang_type, "field 'weizhangType'");
    target.weizhangPoint = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.weizhang_point, "field 'weizhangPoint'");
    target.weizhangFine = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.weizhang_fine, "field 'weizhangFine'");
  }

  /**
   * Nulls each of the five fields set by inject.
   */
  public static void reset(ChaWeiZhangAdapter.ViewHolder target) {
    target.time = null;
    target.weizhangAddress = null;
    target.weizhangType = null;
    target.weizhangPoint = null;
    target.weizhangFine = null;
  }
}
