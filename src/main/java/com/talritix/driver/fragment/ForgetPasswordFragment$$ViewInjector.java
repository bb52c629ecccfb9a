/*
 * Binds the views of the password-reset screen to the fields of a ForgetPasswordFragment and sends
 * clicks on four of those views to its handler methods; reset clears the fields again. inject
 * looks up each view in the given source through the ButterKnife finder and casts it to the
 * field's type. For each clickable view it also attaches a small listener object that holds the
 * fragment and calls one of its methods. All four listener classes share one shape: they keep the
 * fragment they were given and forward each click that gets through the debouncing of their base
 * class.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPasswordFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws an exception carrying the quoted text if the id is absent
   * from source, so every one of these ids must exist in the inflated layout before inject runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.ForgetPasswordFragment target, Object source) {
    target.actionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.evPhone = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ev_phone, "field 'evPhone'");
    target.etVerificationCode = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_verification_code, "field 'etVerificationCode'");
    View view;
    // This view is both a field and a click source, so it is fetched once into view, then cast for
    // the field and given its listener.
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cdb_get_verification_code, "field 'cdbGetVerificationCode' and method 'clickVertifyCode'");
    target.cdbGetVerificationCode = (CountDownButton) view;
    view.setOnClickListener(new VertifyCodeClick(target));
    target.etPassword = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_password_open, "field 'ivPasswordOpen' and method 'open'");
    target.ivPasswordOpen = (ImageView) view;
    view.setOnClickListener(new OpenClick(target));
    target.etResetPassword = (EditText) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.et_reset_password, "field 'etResetPassword'");
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.iv_reset_password_open, "field 'ivResetPasswordOpen' and method 'reSetOpen'");
    target.ivResetPasswordOpen = (ImageView) view;
    view.setOnClickListener(new ReSetOpenClick(target));
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm, "field 'tvConfirm' and method 'clickDone'");
    target.tvConfirm = (TextView) view;
    view.setOnClickListener(new DoneClick(target));
  }

  /**
   * Nulls all nine fields so the fragment drops its view references; the listeners set on the
   * views are not touched here.
   */
  public static void reset(com.talritix.driver.fragment.ForgetPasswordFragment target) {
    target.actionBar = null;
    target.evPhone = null;
    target.etVerificationCode = null;
    target.cdbGetVerificationCode = null;
    target.etPassword = null;
    target.ivPasswordOpen = null;
    target.etResetPassword = null;
    target.ivResetPasswordOpen = null;
    target.tvConfirm = null;
  }

    /**
     * Forwards debounced clicks on the verification-code button to clickVertifyCode, holding the
     * fragment for as long as the view keeps the listener.
     */
    static final class VertifyCodeClick extends DebouncingOnClickListener {
      final ForgetPasswordFragment fragment;

      VertifyCodeClick(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void doClick(View view) {
        fragment.clickVertifyCode();
      }
    }

    /**
     * Forwards clicks on the first password's eye icon to open.
     */
    static final class OpenClick extends DebouncingOnClickListener {
      final ForgetPasswordFragment fragment;

      OpenClick(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void doClick(View view) {
        fragment.open();
      }
    }

    /**
     * Forwards clicks on the confirmation password's eye icon to reSetOpen.
     */
    static final class ReSetOpenClick extends DebouncingOnClickListener {
      final ForgetPasswordFragment fragment;

      ReSetOpenClick(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void doClick(View view) {
        fragment.reSetOpen();
      }
    }

    /**
     * Forwards clicks on the confirm text to clickDone, which runs the input checks and the reset
     * request.
     */
    static final class DoneClick extends DebouncingOnClickListener {
      final ForgetPasswordFragment fragment;

      DoneClick(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void doClick(View view) {
        fragment.clickDone();
      }
    }
}
