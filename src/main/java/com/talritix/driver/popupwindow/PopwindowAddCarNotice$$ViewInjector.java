/*
 * Binds PopwindowAddCarNotice's cancel text so that a click, debounced against rapid repeats,
 * calls cancel; no view fields are kept.
 */
package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.luodipei.driver.R;

public class PopwindowAddCarNotice$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowAddCarNotice target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
  }

  /**
   * Empty because inject stores no fields on the target.
   */
  public static void reset(PopwindowAddCarNotice target) {
  }
}
