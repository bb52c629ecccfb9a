/*
 * Binds the listView field to the list_view view inside source, and reset clears it; the id comes
 * from the base library's R class, not the app's.
 */
package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.obvitia.androidbase.lib.R;

public class SearchNearByPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.popupwindow.SearchNearByPopupWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }
  public static void reset(com.talritix.driver.popupwindow.SearchNearByPopupWindow target) {
    target.listView = null;
  }
}
