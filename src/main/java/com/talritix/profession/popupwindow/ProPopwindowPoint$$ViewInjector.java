/*
 * Wires the popup's views at runtime: inject looks up the list and background views in the
 * inflated source, stores them in the target's fields and attaches click listeners that call its
 * cancel methods; reset nulls the stored fields.
 */
package com.talritix.profession.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvitia.androidbase.lib.R;

public class ProPopwindowPoint$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProPopwindowPoint target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    View view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_bg, "field 'llBg' and method 'cancel'");
    target.llBg = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    // The cancel view only gets a listener and is kept in no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_cancel, "method 'cancel2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.cancel2();
        }
      });
  }

  public static void reset(ProPopwindowPoint target) {
    target.listView = null;
    target.llBg = null;
  }
}
