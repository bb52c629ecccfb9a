/*
 * Binds the action_bar view from the inflated layout to the fragment's mActionBar field and clears
 * it on reset; findRequiredView reports the field name when the view is absent.
 */
package com.talritix.profession;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class ProBatchListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProBatchListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mActionBar = (TopActionBar) view;
  }

  public static void reset(ProBatchListFragment target) {
    target.mActionBar = null;
  }
}
