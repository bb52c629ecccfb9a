package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddDriverFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final AddDriverFragment fragment;

    AddDriverFragment$$ViewInjector$1(AddDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.clickConfirm();
    }
}
