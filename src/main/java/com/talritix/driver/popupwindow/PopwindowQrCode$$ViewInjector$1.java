package com.talritix.driver.popupwindow;

final class PopwindowQrCode$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  PopwindowQrCode$$ViewInjector$1(com.talritix.driver.popupwindow.PopwindowQrCode target) {
    this.target = target;
  }

  private com.talritix.driver.popupwindow.PopwindowQrCode target;

  public void doClick(android.view.View view) {
    target.bg();
  }
}
