package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChaWeiZhangFragment$$ViewInjector$2 extends DebouncingOnClickListener
{

    final ChaWeiZhangFragment target;

    public void doClick(View view)
    {
        target.openSelectCity();
    }

    ChaWeiZhangFragment$$ViewInjector$2(ChaWeiZhangFragment fragment)
    {
        super();
        target = fragment;
    }
}
