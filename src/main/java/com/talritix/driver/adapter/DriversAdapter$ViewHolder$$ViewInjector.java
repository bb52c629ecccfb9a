/*
 * Binds a driver row's name, phone, status, licence hint and licence number TextViews to the
 * holder by id, and reset clears them again. Every lookup is required, so the layout must contain
 * all five ids, and the quoted names only appear in the failure message.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class DriversAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DriversAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_driver_num_hint, "field 'mTvDriverNumHint'");
    target.mTvDriverNumHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_driver_num, "field 'mTvDriverNum'");
    target.mTvDriverNum = (TextView) view;
  }

  public static void reset(DriversAdapter.ViewHolder target) {
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvStatus = null;
    target.mTvDriverNumHint = null;
    target.mTvDriverNum = null;
  }
}
