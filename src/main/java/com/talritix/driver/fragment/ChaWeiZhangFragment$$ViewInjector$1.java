package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChaWeiZhangFragment$$ViewInjector$1 extends DebouncingOnClickListener
{

    final ChaWeiZhangFragment target;

    public void doClick(View view)
    {
        target.openSelectProvince();
    }

    ChaWeiZhangFragment$$ViewInjector$1(ChaWeiZhangFragment fragment)
    {
        super();
        target = fragment;
    }
}
