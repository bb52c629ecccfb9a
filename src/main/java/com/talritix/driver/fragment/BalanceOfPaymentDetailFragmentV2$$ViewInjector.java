/*
 * Copies the fragment's action bar and list view out of the source view by resource id into the
 * fragment's fields; reset clears both fields so the fragment no longer holds those views.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class BalanceOfPaymentDetailFragmentV2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BalanceOfPaymentDetailFragmentV2 target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.listView = (ListView) finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
  }

  public static void reset(BalanceOfPaymentDetailFragmentV2 target) {
    target.actionBar = null;
    target.listView = null;
  }
}
