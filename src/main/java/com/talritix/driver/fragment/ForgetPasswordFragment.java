/*
 * Runs the forgotten-password screen: the user enters a phone number, asks for a verification
 * code, types a new password twice and submits. clickVertifyCode checks the number, starts the
 * button's countdown and calls the code API. clickDone checks all inputs in a fixed order, then
 * sends the phone, the MD5 of the password and the code to the reset API. The confirm button stays
 * disabled while the reset request is in flight, and either callback of ResetPasswordListener
 * enables it again. Two eye icons switch each password field between plain and masked text, and
 * CodeCountDownListener writes the remaining seconds onto the code button.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.SmartFragment;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestListener;

public class ForgetPasswordFragment extends SmartFragment {

    /**
     * Opens this screen inside TerminalActivity with an empty argument Bundle.
     */
    public static void start(Context context) {
        TerminalActivity.startFragment(context, ForgetPasswordFragment.class, new Bundle());
    }

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(com.talritix.luodipei.driver.R.id.ev_phone)
    EditText evPhone;
    @InjectView(com.talritix.luodipei.driver.R.id.et_verification_code)
    EditText etVerificationCode;
    @InjectView(com.talritix.luodipei.driver.R.id.cdb_get_verification_code)
    CountDownButton cdbGetVerificationCode;
    @InjectView(com.talritix.luodipei.driver.R.id.et_password)
    EditText etPassword;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_password_open)
    ImageView ivPasswordOpen;
    @InjectView(com.talritix.luodipei.driver.R.id.et_reset_password)
    EditText etResetPassword;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_reset_password_open)
    ImageView ivResetPasswordOpen;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_confirm)
    TextView tvConfirm;

    @OnClick(com.talritix.luodipei.driver.R.id.cdb_get_verification_code)
    void clickVertifyCode() {
        // The number is trimmed before validation, so spaces around it do not make it invalid.
        String phone = evPhone.getText().toString().trim();
        if(!Methods.isValidMobileNumber(phone)){
            AppMethods.showToast("请输入合法手机号");
        }else{
            // The countdown starts before the request is made, based only on the local number
            // check.
            cdbGetVerificationCode.startCountDown();
            // Makes the code field focusable and moves focus there, so the code can be typed next.
            etVerificationCode.setFocusable(true);
            etVerificationCode.setFocusableInTouchMode(true);
            etVerificationCode.requestFocus();
            ApiRequestFactory.getDynamicCode(this, phone, new CodeSentListener(this));
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void clickDone() {
        String phone = evPhone.getText().toString().trim();
        // Checks run in this order: phone, code, password present, password length, passwords
        // match. The first failure shows its toast and ends the method.
        if(!Methods.isValidMobileNumber(phone)){
            showToast("请输入合法手机号");
        }else{
            String code = etVerificationCode.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                showToast("请输入验证码");
            }else{
                String password = etPassword.getText().toString().trim();
                if(TextUtils.isEmpty(password)){
                    showToast("请输入密码");
                }else{
                    // Length is counted after trimming: "  abc12  " leaves 5 characters and is
                    // rejected, while "abc123" passes.
                    if(password.length() < 6){
                       showToast("新密码不能小于6位");
                    }else{
                        String rePassword = etResetPassword.getText().toString().trim();
                        // The first field is read again here, and both sides are trimmed, so
                        // "abc123 " and "abc123" count as equal.
                        if(!TextUtils.equals(etPassword.getText().toString().trim(), rePassword)){
                            showToast("两次密码不匹配,请确认");
                        }else{
                            // Disabling confirm blocks a second submit until ResetPasswordListener
                            // enables it again on success or error.
                            tvConfirm.setEnabled(false);
                            // Only the MD5 digest of the password is sent to the API; the two
                            // entries are equal at this point, so hashing rePassword gives the
                            // same digest as hashing the first field.
                            ApiRequestFactory.resetPassword(this, phone, Md5.getStringMd5(rePassword), code, new ResetPasswordListener(this));
                        }
                    }
                }
            }
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_password_open)
    void open() {
        // The icon's selected state is the visibility flag: selected shows plain text, unselected
        // masks it.
        ivPasswordOpen.setSelected(!ivPasswordOpen.isSelected());
        if (ivPasswordOpen.isSelected()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the display mode changes.
            etPassword.setSelection(etPassword.length());
        }else{
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.length());
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_reset_password_open)
    void reSetOpen() {
        // Same toggle as open, applied to the confirmation field and its own icon, so each field's
        // visibility is switched separately.
        ivResetPasswordOpen.setSelected(!ivResetPasswordOpen.isSelected());
        if (ivResetPasswordOpen.isSelected()) {
            etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etResetPassword.setSelection(etResetPassword.length());
        }else{
            etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etResetPassword.setSelection(etResetPassword.length());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_forget_password, null);
        // Fields must be injected here, because onViewCreated uses actionBar and
        // cdbGetVerificationCode right after.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setButtonWithIcon("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // A 60000 ms timer; the tick handler divides by 1000, so the button starts near 60s.
        cdbGetVerificationCode.setTimer(60000L);
        cdbGetVerificationCode.setCountDownListener(new CodeCountDownListener(this));
    }


    @Override
    protected String getTitle() {
        // Returns the class's simple name as the title string.
        return ForgetPasswordFragment.class.getSimpleName();
    }

    /**
     * Handles the verification-code request; on success it shows a toast saying the code was sent.
     */
    static class CodeSentListener implements ApiRequestListener {

        final ForgetPasswordFragment fragment;

        CodeSentListener(ForgetPasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object obj) {
            this.fragment.showToast("验证码发送成功注意查收");
        }

        @Override
        public void onError(VolleyError error) {
        }
    }

    /**
     * Handles the reset result: both outcomes enable confirm again, and success also shows a toast
     * and finishes the host activity, which closes the screen.
     */
    static class ResetPasswordListener implements ApiRequestListener {

        final ForgetPasswordFragment fragment;

        ResetPasswordListener(ForgetPasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object obj) {
            this.fragment.tvConfirm.setEnabled(true);
            this.fragment.showToast("修改密码成功");
            this.fragment.getActivity().finish();
        }

        @Override
        public void onError(VolleyError error) {
            this.fragment.tvConfirm.setEnabled(true);
        }
    }

    /**
     * Updates the code button's label as the countdown runs and when it ends.
     */
    static class CodeCountDownListener implements CountDownButton.CountDownListener {

        final ForgetPasswordFragment fragment;

        CodeCountDownListener(ForgetPasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks can arrive after the fragment has left its activity, so the text is only set
            // while it is added; 45300 ms left shows as "45s".
            if (this.fragment.isAdded()) {
                this.fragment.cdbGetVerificationCode.setText((millisUntilFinished / 1000) + "s");
            }
        }

        @Override
        public void onFinish() {
            // Restores the button's normal label from string resources; getString needs an
            // attached fragment, which the same isAdded check ensures.
            if (this.fragment.isAdded()) {
                this.fragment.cdbGetVerificationCode.setText(this.fragment.getString(com.talritix.luodipei.driver.R.string.get_vertify_code));
            }
        }
    }
}
