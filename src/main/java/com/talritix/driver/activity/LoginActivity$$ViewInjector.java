/*
 * Binds the login screen's views to LoginActivity's fields and wires four of them to its click
 * handlers, and clears the fields again on reset. inject looks up each view by id in source
 * through the finder and casts it to the field's type. For each clickable view it attaches a small
 * listener that holds the activity and calls one of its methods. Every lookup is required, so
 * inject must run after the layout exists.
 */
package com.talritix.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.talritix.driver.activity.LoginActivity target, Object source) {
		View view;
		// findRequiredView fails when the id is absent, and the quoted text names the field, and
		// the method if any, in that failure.
		target.evPhone = (EditText)finder.findRequiredView(source, R.id.ev_phone, "field 'evPhone'");
		target.etPassword = (EditText)finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		(view = (View)finder.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'open'")).setOnClickListener(new OpenClick(target));
		target.ivOpen = (ImageView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'")).setOnClickListener(new ConfirmClick(target));
		target.tvConfirm = (TextView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forgetPassword'")).setOnClickListener(new ForgetPasswordClick(target));
		target.tvForgetPassword = (TextView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'verification'")).setOnClickListener(new VerificationClick(target));
		target.tvVerificationCode = (TextView)view;
	}
	
	/**
	 * Nulls every field that inject set; the listeners stay attached to the views.
	 */
	public static void reset(LoginActivity target) {
		target.evPhone = null;
		target.etPassword = null;
		target.ivOpen = null;
		target.tvConfirm = null;
		target.tvForgetPassword = null;
		target.tvVerificationCode = null;
	}

	/**
	 * Each of the four click classes keeps the activity and forwards doClick to one handler, and
	 * the debouncing base class decides when doClick runs.
	 */
	static final class OpenClick extends DebouncingOnClickListener {

	   final LoginActivity target;

	   OpenClick(final LoginActivity target) {
	      super();
	      this.target = target;
	   }

	   @Override
	   public void doClick(final View view) {
	      this.target.open();
	   }
	}

	static final class ConfirmClick extends DebouncingOnClickListener {

	   final LoginActivity target;

	   ConfirmClick(final LoginActivity target) {
	      super();
	      this.target = target;
	   }

	   @Override
	   public void doClick(final View view) {
	      this.target.confirm();
	   }
	}

	static final class ForgetPasswordClick extends DebouncingOnClickListener {

	   final LoginActivity target;

	   ForgetPasswordClick(final LoginActivity target) {
	      super();
	      this.target = target;
	   }

	   @Override
	   public void doClick(final View view) {
	      this.target.forgetPassword();
	   }
	}

	static final class VerificationClick extends DebouncingOnClickListener {

	   final LoginActivity target;

	   VerificationClick(final LoginActivity target) {
	      super();
	      this.target = target;
	   }

	   @Override
	   public void doClick(final View view) {
	      this.target.verification();
	   }
	}
}
