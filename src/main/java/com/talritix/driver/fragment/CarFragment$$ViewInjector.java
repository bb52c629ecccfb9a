/*
 * Binds CarFragment's action bar and attention layout fields to views found by id in the given
 * source, and reset clears both fields again; findRequiredView fails with an error naming the
 * field when either id is missing.
 */
package com.talritix.driver.fragment;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CarFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, com.talritix.driver.fragment.CarFragment target, Object source) {
        target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.mAttentionMain = (LinearLayout) finder.findRequiredView(source, R.id.attention_main, "field 'mAttentionMain'");
    }

    public static void reset(com.talritix.driver.fragment.CarFragment target) {
        target.actionBar = null;
        target.mAttentionMain = null;
    }
}
