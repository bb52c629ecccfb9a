package com.talritix.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class LoginActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.talritix.driver.activity.LoginActivity target, Object source) {
		View view;
		target.evPhone = (EditText)finder.findRequiredView(source, R.id.ev_phone, "field 'evPhone'");
		target.etPassword = (EditText)finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		(view = (View)finder.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'open'")).setOnClickListener(new LoginActivity$$ViewInjector$1(target));
		target.ivOpen = (ImageView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'")).setOnClickListener(new LoginActivity$$ViewInjector$2(target));
		target.tvConfirm = (TextView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forgetPassword'")).setOnClickListener(new LoginActivity$$ViewInjector$3(target));
		target.tvForgetPassword = (TextView)view;
		(view = (View)finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'verification'")).setOnClickListener(new LoginActivity$$ViewInjector$4(target));
		target.tvVerificationCode = (TextView)view;
	}
	
	public static void reset(LoginActivity target) {
		target.evPhone = null;
		target.etPassword = null;
		target.ivOpen = null;
		target.tvConfirm = null;
		target.tvForgetPassword = null;
		target.tvVerificationCode = null;
	}
}
