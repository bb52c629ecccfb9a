package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class PopwindowPassword$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowPassword target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_set_password, "field 'tvSetPassword' and method 'set'");
    target.tvSetPassword = (TextView) view;
    view.setOnClickListener(new PopwindowPassword$$ViewInjector$1(target));
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vForgetLine = finder.findRequiredView(source, R.id.v_forget_line, "field 'vForgetLine'");
    view = finder.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'change'");
    target.tvChangePassword = (TextView) view;
    view.setOnClickListener(new PopwindowPassword$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forget'");
    target.tvForgetPassword = (TextView) view;
    view.setOnClickListener(new PopwindowPassword$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.rl_out, "method 'out'");
    view.setOnClickListener(new PopwindowPassword$$ViewInjector$4(target));
  }

  public static void reset(PopwindowPassword target) {
    target.tvSetPassword = null;
    target.vLine = null;
    target.vForgetLine = null;
    target.tvChangePassword = null;
    target.tvForgetPassword = null;
  }
}
