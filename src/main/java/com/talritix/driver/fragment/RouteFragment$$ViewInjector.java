/*
 * Binds the views of a RouteFragment to its fields by resource id and wires the confirm text view
 * to the fragment's confirm method, while reset clears the same five fields.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class RouteFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field in the
   * error raised when source has no view with that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.RouteFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.llEmpty = (LinearLayout) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_empty, "field 'llEmpty'");
    target.listView = (ListView) finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
    target.tvNotice = (TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_notice, "field 'tvNotice'");
    View view;
    // One view is both stored in tvConfirm and given the click handler, so the field and the
    // listener always refer to the same widget.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = (TextView) view;
    // The debouncing listener forwards a tap to target.confirm and ignores taps that follow too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.confirm();
      }
    });
  }

  /**
   * Nulls each of the five fields that inject set, so the fragment keeps no references to these
   * views.
   */
  public static void reset(com.talritix.driver.fragment.RouteFragment target) {
    target.actionBar = null;
    target.llEmpty = null;
    target.listView = null;
    target.tvNotice = null;
    target.tvConfirm = null;
  }
}
