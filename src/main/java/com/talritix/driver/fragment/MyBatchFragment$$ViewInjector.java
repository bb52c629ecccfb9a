/*
 * Binds the action_bar view of a MyBatchFragment's layout into mActionBar with inject; reset sets
 * it back to null so the fragment lets go of the view.
 */
package com.talritix.driver.fragment;

import android.support.design.R;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class MyBatchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyBatchFragment target, Object source) {
    target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
  }

  public static void reset(MyBatchFragment target) {
    target.mActionBar = null;
  }
}
