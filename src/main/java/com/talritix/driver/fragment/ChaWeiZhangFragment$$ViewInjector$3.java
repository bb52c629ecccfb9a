package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChaWeiZhangFragment$$ViewInjector$3 extends DebouncingOnClickListener
{

    final ChaWeiZhangFragment target;

    public void doClick(View view)
    {
        target.openShortProvince();
    }

    ChaWeiZhangFragment$$ViewInjector$3(ChaWeiZhangFragment fragment)
    {
        super();
        target = fragment;
    }
}
