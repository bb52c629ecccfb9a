package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PopwindowCertificationPhoto$$ViewInjector$3 extends DebouncingOnClickListener {
  final PopwindowCertificationPhoto target;

  PopwindowCertificationPhoto$$ViewInjector$3(PopwindowCertificationPhoto target) {
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.cancel();
  }
}
