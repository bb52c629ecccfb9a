/*
 * Lets a driver log in with a phone number and a one-time code. Tapping the code button checks the
 * number, starts a 60-second countdown, focuses the code field and requests an SMS code. Confirm
 * checks the number and code, then sends a login request; on success it stores the user, opens the
 * set-password screen and finishes this activity. When the SMS countdown ends, a second button
 * appears that, after a confirmation dialog, requests the code by voice call. onCreateView must
 * bind the views before onViewCreated configures the countdown buttons.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

public class LoginVerficationCodeFragment extends BaseFragment {

    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.ev_phone)
    EditText evPhone;

    @InjectView(R.id.et_verification_code)
    EditText etVerificationCode;

    /**
     * Shows the remaining seconds while counting down and its normal label again when the
     * countdown ends.
     */
    @InjectView(R.id.cdb_get_verification_code)
    CountDownButton cdbGetVerificationCode;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    /**
     * Made visible when the SMS countdown finishes; its own countdown listener does nothing.
     */
    @InjectView(R.id.cdb_no_code)
    CountDownButton cdbNoCode;
    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;

    @OnClick(R.id.cdb_get_verification_code)
    void clickVertifyCode() {
        // The number is trimmed before validation, so surrounding spaces do not make it invalid
        // and are not sent to the server.
        final String phone = evPhone.getText().toString().trim();
        if (!Methods.isValidMobileNumber(phone)) {
            AppMethods.showToast("请输入合法手机号");
        } else {
            // The countdown starts before the request is made and whatever its result, so the
            // button shows the timer at once.
            cdbGetVerificationCode.startCountDown();

            // The code field is made focusable first because requestFocus has no effect on a view
            // that cannot take focus.
            etVerificationCode.setFocusable(true);
            etVerificationCode.setFocusableInTouchMode(true);
            etVerificationCode.requestFocus();

            // Only the success path gives feedback; the same trimmed phone that was validated is
            // sent.
            ApiRequestFactory.getDynamicCode(this, phone, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    showToast("验证码发送成功注意查收");
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        final String phone = evPhone.getText().toString().trim();
        // Phone is checked before the code, so with both fields bad the user only sees the phone
        // message.
        if (!Methods.isValidMobileNumber(phone)) {
            AppMethods.showToast("请输入合法手机号");
        } else {
            String code = etVerificationCode.getText().toString().trim();

            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                // Disabling confirm while the request runs blocks a second login request; both
                // callbacks re-enable it so the user can retry after an error.
                tvConfirm.setEnabled(false);
                ApiRequestFactory.login(this, phone, "", "1", code, new
                        ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        tvConfirm.setEnabled(true);
                        // The cast relies on the login request delivering a UserItem; its nickname
                        // is handed on to the set-password screen.
                        UserItem item = (UserItem) response;
                        UserInfo.getInstance().update(item);
                        SetPassWordFragment.start(getActivity(), phone, item.getNickName());
                        // Finishing the activity keeps Back from returning to this login screen
                        // after a successful login.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        tvConfirm.setEnabled(true);
                    }
                });
            }
        }
    }

    @OnClick(R.id.tv_password)
    void password() {
        // Switches to the password login screen and finishes this one, so the two login screens do
        // not stack.
        LoginActivity.start(getActivity());
        getActivity().finish();
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        // Unlike the password switch, this activity stays open under the forgot-password screen.
        ForgetPasswordFragment.start(getActivity());
    }

    @OnClick(R.id.cdb_no_code)
    void noCode() {
        final String phone = evPhone.getText().toString().trim();
        if (!Methods.isValidMobileNumber(phone)) {
            AppMethods.showToast("请输入合法手机号");
        } else {
            // The phone is captured as final so the dialog callback uses the number that passed
            // validation even if the field is edited while the dialog is open.
            CommonDialog dialog = CommonDialog.createWithTitle(getActivity(), "获取语音验证码", "验证码将以电话的形式通知您，请注意接听", new
                    CommonDialog.OnDialogListener() {
                        @Override
                        public void onDialogClick(int index, CommonDialog dialog) {
                            // Only index 0 starts the voice countdown and request; any other index
                            // just closes the dialog.
                            if (index == 0) {
                                cdbNoCode.startCountDown();
                                // LoginVerficationCodeFragment.this is needed because plain this
                                // here is the dialog listener, not the fragment.
                                ApiRequestFactory.getVoiceCode(LoginVerficationCodeFragment.this, phone, new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                            }
                            // Dismissal runs for every button, so each choice closes the dialog.
                            dialog.dismiss();
                        }
                    });
            dialog.setLeftText("取消");
            dialog.setRightText("好");
            dialog.showWithAnimation();
        }
    }

    public static void launch(Context context) {
        Bundle bundle = new Bundle();
        // The bundle stays empty because this fragment reads no arguments.
        TerminalActivity.startFragment(context, LoginVerficationCodeFragment.class, bundle);
    }

    @Override
    protected String getTitle() {
        return LoginVerficationCodeFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_verification_code, null);
        // Fields are injected here so they are non-null by the time onViewCreated sets up the
        // countdowns.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 60 * 1000 gives a 60000 ms countdown.
        cdbGetVerificationCode.setTimer(60 * 1000);
        cdbGetVerificationCode.setCountDownListener(new CountDownButton.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // isAdded guards against ticks that arrive after the fragment is detached, when
                // getString and view updates are unsafe. Integer division truncates, so 45500 ms
                // left shows "45s".
                if (isAdded()) {
                    cdbGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    cdbGetVerificationCode.setText(getString(R.string.get_vertify_code));
                    // isShown is false while the button or any ancestor is hidden, so this reveals
                    // the voice-code option once the first SMS countdown ends.
                    if (!cdbNoCode.isShown()) {
                        cdbNoCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The voice-code button counts 60000 ms too, but its listener changes no text.
        cdbNoCode.setTimer(60 * 1000);
        cdbNoCode.setCountDownListener(new CountDownButton.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
