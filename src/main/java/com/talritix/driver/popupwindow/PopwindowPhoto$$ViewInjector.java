package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class PopwindowPhoto$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowPhoto target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_select_bt, "method 'selectPhoto'");
    view.setOnClickListener(new PopwindowPhoto$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.photo_bt, "method 'photo'");
    view.setOnClickListener(new PopwindowPhoto$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.photo_after_bt, "method 'photoAfter'");
    view.setOnClickListener(new PopwindowPhoto$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.cancel_bt, "method 'cancel'");
    view.setOnClickListener(new PopwindowPhoto$$ViewInjector$4(target));
  }

  public static void reset(PopwindowPhoto target) {
  }
}
