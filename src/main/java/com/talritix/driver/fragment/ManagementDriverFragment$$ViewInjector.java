/*
 * Binds ManagementDriverFragment's action bar, found by the design library's id and failing if
 * absent, and reset drops that reference.
 */
package com.talritix.driver.fragment;

import android.support.design.R;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class ManagementDriverFragment$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final ManagementDriverFragment target, Object source)
    {
        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    }

    public static void reset(ManagementDriverFragment target) {
        target.actionBar = null;
    }
}
