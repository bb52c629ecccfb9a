package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class PopwindowChangeSaveDelete$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowChangeSaveDelete target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change, "method 'change'");
    view.setOnClickListener(new PopwindowChangeSaveDelete$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    view.setOnClickListener(new PopwindowChangeSaveDelete$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new PopwindowChangeSaveDelete$$ViewInjector$3(target));
  }

  public static void reset(PopwindowChangeSaveDelete target) {
  }
}
