/*
 * Binds PopupwindowBanks to its layout. It stores the list, background and title views, and routes
 * background clicks to cancel and cancel-text clicks to cancel2, both through debouncing listeners
 * that drop rapid repeat taps.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvitia.androidbase.lib.R;

public class PopupwindowBanks$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopupwindowBanks target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
    // The background view is both stored in llBg and given a click listener, so a tap on it calls
    // cancel.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_bg, "field 'llBg' and method 'cancel'");
    target.llBg = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_cancel, "method 'cancel2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel2();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  public static void reset(PopupwindowBanks target) {
    target.listView = null;
    target.llBg = null;
    target.mTvTitle = null;
  }
}
