package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChaWeiZhangFragment$$ViewInjector$4 extends DebouncingOnClickListener
{

    final ChaWeiZhangFragment target;

    public void doClick(View view)
    {
        target.chaxun();
    }

    ChaWeiZhangFragment$$ViewInjector$4(ChaWeiZhangFragment fragment)
    {
        super();
        target = fragment;
    }
}
