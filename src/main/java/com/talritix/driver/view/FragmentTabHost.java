/*
 * Tab host that tells an optional listener about every tab selection, before the switch happens,
 * and whether the chosen tab was already the current one.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obvitia.androidbase.lib.ui.view.BaseFragmentTabHost;

public class FragmentTabHost extends BaseFragmentTabHost {

    private OnClickTabListener listener;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentTab(int index) {
        if (listener != null) {
            // The listener runs before super.setCurrentTab, so getCurrentTab still returns the old
            // tab. With tab 2 current, setCurrentTab(2) reports true and setCurrentTab(0) reports
            // false.
            listener.onTabClick(index, index == getCurrentTab());
        }
        super.setCurrentTab(index);
    }

    public interface OnClickTabListener {
        void onTabClick(int index, boolean isSameBtn);
    }
}
