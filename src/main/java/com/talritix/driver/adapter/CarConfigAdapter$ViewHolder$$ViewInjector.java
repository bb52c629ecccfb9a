/*
 * Binds the single tvContent view of a row to CarConfigAdapter.ViewHolder by its id, and reset
 * clears it to null.
 */
package com.talritix.driver.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class CarConfigAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CarConfigAdapter.ViewHolder target, Object source) {
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
  }

  public static void reset(CarConfigAdapter.ViewHolder target) {
    target.tvContent = null;
  }
}
