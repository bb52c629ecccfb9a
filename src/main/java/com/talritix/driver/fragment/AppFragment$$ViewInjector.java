/*
 * Binds an AppFragment layout to the fragment: three views are stored in its fields, and seven
 * rows get click listeners that call the fragment's handler methods. inject looks up each id in
 * source through the Finder, casts the view to the field's type and assigns it on target. reset
 * clears the three field references. Each click goes through a DebouncingOnClickListener, so a
 * burst of taps does not run a handler several times.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.BannerView;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class AppFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, so the layout passed in must
   * contain all ten ids. The quoted description only appears in that error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.AppFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'bvBanner'");
    target.bvBanner = (BannerView) view;
    // This lookup uses the id from the support design R class rather than the app's own R,
    // matching the @InjectView annotation on the field in AppFragment.
    view = finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    target.actionBar = (TopActionBar) view;
    view = finder.findRequiredView(source, R.id.tv_person_info, "field 'tvPersonInfo'");
    target.tvPersonInfo = (TextView) view;
    // Views bound only for clicks are not kept in fields. The anonymous listener captures target,
    // so the tap calls the handler on the fragment passed to inject.
    view = finder.findRequiredView(source, R.id.rl_to_be_quoted, "method 'toBeQuoted'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBeQuoted();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_has_won_the_bid, "method 'hasWonTheBid'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.hasWonTheBid();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_all_supply, "method 'allSupply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.allSupply();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_quoted_price, "method 'quotedPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.quotedPrice();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_detecting_connection, "method 'check'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.check();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_need_to_know, "method 'needKnow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.needKnow();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_data, "method 'data'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.data();
        }
      });
  }

  /**
   * Clears only the field references that inject set; the click listeners stay attached to their
   * views.
   */
  public static void reset(com.talritix.driver.fragment.AppFragment target) {
    target.bvBanner = null;
    target.actionBar = null;
    target.tvPersonInfo = null;
  }
}
