package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PopwindowChangeSaveDelete$$ViewInjector$1 extends DebouncingOnClickListener {
  final PopwindowChangeSaveDelete target;

  PopwindowChangeSaveDelete$$ViewInjector$1(PopwindowChangeSaveDelete target) {
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.change();
  }
}
