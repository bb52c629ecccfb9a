package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PopwindowPassword$$ViewInjector$3 extends DebouncingOnClickListener {
  final PopwindowPassword target;

  PopwindowPassword$$ViewInjector$3(PopwindowPassword target) {
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.forget();
  }
}
