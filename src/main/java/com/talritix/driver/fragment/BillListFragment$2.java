/*
 * Right-button handler that shows the filter popup centred over the action bar and dims the
 * background behind it.
 */
package com.talritix.driver.fragment;

import android.view.View;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.view.TopActionBar;

class BillListFragment$2 implements TopActionBar.OnRightButtonClickListener {
    final BillListFragment fragment;

    BillListFragment$2(BillListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRightButtonClick(View view) {
        // Does nothing until initViews has built the popup; 17 is the value of Gravity.CENTER.
        if (null != fragment.filterPopWindow)
        {
            fragment.filterPopWindow.showAtLocation(fragment.actionBar, 17, 0, 0);

            AppMethods.dimBackground(fragment.actionBar);
        }
    }
}
