/*
 * Binds the seven views of a SetPassWordFragment to its fields by resource id and connects the two
 * eye icons and the confirm button to the fragment's open, reSetOpen and confirm methods, while
 * reset nulls each field that inject set.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class SetPassWordFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description when a view is absent, so the layout must
   * contain all seven ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.SetPassWordFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.etName = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_name, "field 'etName'");
    target.etPassword = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_password, "field 'etPassword'");
    // One View variable is reused for each view that also gets a click handler; it is stored in
    // the field and then given its listener.
    View view;
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_password_open, "field 'ivPasswordOpen' and method 'open'");
    target.ivPasswordOpen = (ImageView) view;
    // Each debouncing listener forwards a tap to the matching fragment method and ignores taps
    // that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.open();
      }
    });
    target.etResetPassword = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_reset_password, "field 'etResetPassword'");
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_reset_password_open, "field 'ivResetPasswordOpen' and method 'reSetOpen'");
    target.ivResetPasswordOpen = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.reSetOpen();
      }
    });
    // The confirm button's handler is the one that runs validation and the network requests in
    // SetPassWordFragment.confirm.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.confirm();
      }
    });
  }

  /**
   * Clears the same seven fields that inject set, dropping the fragment's references to those
   * views.
   */
  public static void reset(com.talritix.driver.fragment.SetPassWordFragment target) {
    target.actionBar = null;
    target.etName = null;
    target.etPassword = null;
    target.ivPasswordOpen = null;
    target.etResetPassword = null;
    target.ivResetPasswordOpen = null;
    target.tvConfirm = null;
  }
}
