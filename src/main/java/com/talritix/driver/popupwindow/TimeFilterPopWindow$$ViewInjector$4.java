package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeFilterPopWindow$$ViewInjector$4 extends DebouncingOnClickListener {
  final TimeFilterPopWindow window;

   TimeFilterPopWindow$$ViewInjector$4(TimeFilterPopWindow window) {
    this.window = window;
  }

  @Override
  public void doClick(View view) {
    window.onClick(view);
  }
}
