/*
 * Binds CommonTextFragment's content TextView and action bar by id, failing with the field name if
 * either view is missing; reset clears both fields.
 */
package com.talritix.driver.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CommonTextFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, com.talritix.driver.fragment.CommonTextFragment target, Object source) {
        target.mContentTv = (TextView) finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    }

    public static void reset(com.talritix.driver.fragment.CommonTextFragment target) {
        target.mContentTv = null;
        target.actionBar = null;
    }
}
