/*
 * Binds ComingIntoAccountFragment's action bar and money TextView, and hooks the click on
 * tv_how_fast to fast() through a debouncing listener without keeping that view in a field. reset
 * clears the two stored fields.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class ComingIntoAccountFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.ComingIntoAccountFragment target, Object source) {
        target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");

        target.tvMoney = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        // The lookup fails with the method name in its message if tv_how_fast is missing from the
        // layout.
        finder.findRequiredView(source, R.id.tv_how_fast, "method 'fast'").setOnClickListener(
            new DebouncingOnClickListener() {
        @Override
        public void doClick(
        View v
        ) {
        target.fast();
        }
        });
    }

    public static void reset(com.talritix.driver.fragment.ComingIntoAccountFragment target) {
        target.mActionBar = null;
        target.tvMoney = null;

    }
}
