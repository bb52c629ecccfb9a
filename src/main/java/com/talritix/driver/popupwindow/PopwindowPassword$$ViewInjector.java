/*
 * Binds the password menu popup's views. Three text entries and two divider views go into fields,
 * and the set, change and forget entries plus the outer rl_out area get click listeners.
 * showForPasswordState depends on these fields being filled, so inject must run before it. reset
 * clears only the five fields, and the listeners stay on the views.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class PopwindowPassword$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowPassword target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, and the description names both so
    // that a missing id reports each use.
    view = finder.findRequiredView(source, R.id.tv_set_password, "field 'tvSetPassword' and method 'set'");
    target.tvSetPassword = (TextView) view;
    view.setOnClickListener(new SetClick(target));
    // The divider views are kept as plain View with no cast, since only their visibility is
    // changed.
    target.vLine = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vForgetLine = finder.findRequiredView(source, R.id.v_forget_line, "field 'vForgetLine'");
    view = finder.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'change'");
    target.tvChangePassword = (TextView) view;
    view.setOnClickListener(new ChangeClick(target));
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forget'");
    target.tvForgetPassword = (TextView) view;
    view.setOnClickListener(new ForgetClick(target));
    // rl_out gets a listener but no field, because the popup only reacts to its taps.
    view = finder.findRequiredView(source, R.id.rl_out, "method 'out'");
    view.setOnClickListener(new OutClick(target));
  }

  public static void reset(PopwindowPassword target) {
    target.tvSetPassword = null;
    target.vLine = null;
    target.vForgetLine = null;
    target.tvChangePassword = null;
    target.tvForgetPassword = null;
  }

    static final class SetClick extends DebouncingOnClickListener {
      final PopwindowPassword target;

      SetClick(PopwindowPassword target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.set();
      }
    }

    static final class ChangeClick extends DebouncingOnClickListener {
      final PopwindowPassword target;

      ChangeClick(PopwindowPassword target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.change();
      }
    }

    static final class ForgetClick extends DebouncingOnClickListener {
      final PopwindowPassword target;

      ForgetClick(PopwindowPassword target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.forget();
      }
    }

    static final class OutClick extends DebouncingOnClickListener {
      final PopwindowPassword target;

      OutClick(PopwindowPassword target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.out();
      }
    }
}
