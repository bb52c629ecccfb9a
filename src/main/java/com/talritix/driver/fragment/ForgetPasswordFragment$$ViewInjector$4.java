package com.talritix.driver.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ForgetPasswordFragment$$ViewInjector$4 extends DebouncingOnClickListener {
  final ForgetPasswordFragment fragment;

  ForgetPasswordFragment$$ViewInjector$4(ForgetPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickDone();
  }
}
