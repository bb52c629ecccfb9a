package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Code auto-generated. Do not modify!
final class SupplyOfGoodsFragment$$ViewInjector$2 extends DebouncingOnClickListener {

    SupplyOfGoodsFragment$$ViewInjector$2(SupplyOfGoodsFragment targetView) {
        fragment = targetView;
    }

    final SupplyOfGoodsFragment fragment;

  @Override
  public void doClick(View view) {
    fragment.confirm();
    }
}
