/*
 * Binds the action_bar and tv_hint views of a MyDriverListFragment into mActionBar and mTvHint;
 * findRequiredView fails with the quoted field text if either id is missing, and reset nulls both
 * fields.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class MyDriverListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyDriverListFragment target, Object source) {
    target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mTvHint = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_hint, "field 'mTvHint'");
  }

  public static void reset(MyDriverListFragment target) {
    target.mActionBar = null;
    target.mTvHint = null;
  }
}
