/*
 * Connects the fragment's layout views to its fields and wires the two tab containers to the
 * fragment's tab-switch methods. inject looks up each view by id inside the given source and casts
 * it to the field's type; reset clears the same thirteen fields. The two nested click classes
 * forward a tap to changeUcmm or changeLdp on the fragment they were built with.
 */
package com.talritix.profession;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.SwipeRefreshLayout;
import com.talritix.driver.view.TopActionBar;
import butterknife.internal.DebouncingOnClickListener;

public class ProHistoryBatchListFragment$$ViewInjector
{
  /**
   * The fragment passes its root view as source. findRequiredView fails when an id is absent, and
   * the quoted text names the field or method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, ProHistoryBatchListFragment target, Object source)
  {
    target.actionBar = ((TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"));
    target.ucmmTitleV = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ucmm_title_v, "field 'ucmmTitleV'");
    // The tab container is fetched once, then used both for the field and as the view that
    // receives the click listener.
    View view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ucmm_title_rl, "field 'ucmmTitleRl' and method 'changeUcmm'");
    target.ucmmTitleRl = ((RelativeLayout)view);
    view.setOnClickListener(new ChangeUcmmClick(target));
    target.ldpTitleV = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ldp_title_v, "field 'ldpTitleV'");
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ldp_title_rl, "field 'ldpTitleRl' and method 'changeLdp'");
    target.ldpTitleRl = ((RelativeLayout)view);
    view.setOnClickListener(new ChangeLdpClick(target));
    target.listviewTitleBar = ((TopActionBar)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.listview_title_bar, "field 'listviewTitleBar'"));
    // The list and both swipe containers take their ids from the library's R class, while the tab
    // views use the app's R class.
    target.listView = ((ListView)finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'"));
    target.swipeContainer = ((SwipeRefreshLayout)finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.swipe_container, "field 'swipeContainer'"));
    // This field is the support-library SwipeRefreshLayout, a different class from the one used
    // for swipeContainer just above.
    target.emptySwipeContainer = ((android.support.v4.widget.SwipeRefreshLayout)finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.empty_swipe_container, "field 'emptySwipeContainer'"));
    target.attentionMain = ((LinearLayout)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.attention_main, "field 'attentionMain'"));
    target.tabLl = ((LinearLayout)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tab_ll, "field 'tabLl'"));
    target.ucmmTitleTv = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ucmm_title_tv, "field 'ucmmTitleTv'"));
    target.ldpTitleTv = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ldp_title_tv, "field 'ldpTitleTv'"));
  }

  /**
   * Only the fields are nulled. The click listeners set in inject stay on their views and keep
   * their reference to the fragment.
   */
  public static void reset(ProHistoryBatchListFragment target) {
    target.actionBar = null;
    target.ucmmTitleV = null;
    target.ucmmTitleRl = null;
    target.ldpTitleV = null;
    target.ldpTitleRl = null;
    target.listviewTitleBar = null;
    target.listView = null;
    target.swipeContainer = null;
    target.emptySwipeContainer = null;
    target.attentionMain = null;
    target.tabLl = null;
    target.ucmmTitleTv = null;
    target.ldpTitleTv = null;
  }

    /**
     * Holds the fragment strongly and calls changeUcmm once the debouncing base class passes a tap
     * through to doClick.
     */
    static final class ChangeUcmmClick extends DebouncingOnClickListener {
      final ProHistoryBatchListFragment target;

      ChangeUcmmClick(ProHistoryBatchListFragment fragment)
      {
        target = fragment;
      }

      @Override
      public void doClick(View view) {
        target.changeUcmm();
      }
    }

    /**
     * Mirrors ChangeUcmmClick for the other tab and calls changeLdp.
     */
    static final class ChangeLdpClick extends DebouncingOnClickListener {
      final ProHistoryBatchListFragment target;

      ChangeLdpClick(ProHistoryBatchListFragment fragment)
      {
        target = fragment;
      }

      @Override
      public void doClick(View view) {
        target.changeLdp();
      }
    }
}
