/*
 * Binds the message list fragment's action bar and list view fields to views in its inflated
 * layout, and clears them again. inject looks up each required view by id and casts it; reset
 * nulls both fields.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class FriendsMsgListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.FriendsMsgListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = (TopActionBar) view;
    // The list view id comes from the base library's R class, which matches the @InjectView
    // annotation on the field.
    view = finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.talritix.driver.fragment.FriendsMsgListFragment target) {
    target.actionBar = null;
    target.listView = null;
  }
}
