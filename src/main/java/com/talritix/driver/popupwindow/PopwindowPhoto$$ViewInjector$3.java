package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PopwindowPhoto$$ViewInjector$3 extends DebouncingOnClickListener {
  final PopwindowPhoto target;

  PopwindowPhoto$$ViewInjector$3(PopwindowPhoto target) {
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.photoAfter();
  }
}
