/*
 * Jumps any list or grid view back to its first item.
 */
package com.obvitia.androidbase.lib.utils;

import android.widget.AbsListView;

public final class ListViewUtils {

    public static void scrollToTop(AbsListView listView) {
        listView.setSelection(0);
    }
}
