package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TimeFilterPopWindow$$ViewInjector$8 extends DebouncingOnClickListener {
  final TimeFilterPopWindow window;

   TimeFilterPopWindow$$ViewInjector$8(TimeFilterPopWindow window) {
    this.window = window;
  }

  @Override
  public void doClick(View view) {
    window.onClick(view);
  }
}
