/*
 * Binds a ChaWeiZhangPopupWindow to its inflated layout: inject looks up the required list view
 * and stores it in listView, and reset clears that reference again.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvitia.androidbase.lib.R;

public class ChaWeiZhangPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChaWeiZhangPopupWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(ChaWeiZhangPopupWindow target) {
    target.listView = null;
  }
}
