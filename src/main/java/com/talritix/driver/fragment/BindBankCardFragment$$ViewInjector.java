/*
 * Binds BindBankCardFragment's action bar from the given source through the ButterKnife finder,
 * and reset clears it; no other view of that fragment is bound here.
 */
package com.talritix.driver.fragment;

import android.support.design.R;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class BindBankCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindBankCardFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
  }

  public static void reset(BindBankCardFragment target) {
    target.actionBar = null;
  }
}
