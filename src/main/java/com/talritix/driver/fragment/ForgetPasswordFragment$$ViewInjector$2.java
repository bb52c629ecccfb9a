package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ForgetPasswordFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final ForgetPasswordFragment fragment;

  ForgetPasswordFragment$$ViewInjector$2(ForgetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.open();
  }
}
