/*
 * Lets a user, identified by the phone number passed to start, set a nickname and a password that
 * must be typed twice. confirm checks the inputs, sends the phone, the MD5 hash of the password
 * and the nickname to the server, and stores the returned user in UserInfo. When
 * UserInfo.isTmsVersionValid is true it logs in again with the same hash before opening the home
 * screen; otherwise it opens the home screen at once. The eye icons switch each password field
 * between hidden and plain text.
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

import com.android.volley.VolleyError;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

public class SetPassWordFragment extends BaseFragment {

    /**
     * Filled from the arguments by readArguments; the phone identifies the account in both the
     * reset request and the login.
     */
    String phone;
    private String nickName;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.et_name)
    EditText etName;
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

    @Override
    protected String getTitle() {
        return SetPassWordFragment.class.getSimpleName();
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_password_open)
    void open() {
        // The icon's selected flag is the only state: it is flipped first and then decides the
        // transformation, so each tap alternates between plain and hidden text.
        ivPasswordOpen.setSelected(!ivPasswordOpen.isSelected());
        if (ivPasswordOpen.isSelected()) {
            //如果选中，显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation changes.
            etPassword.setSelection(etPassword.length());
        } else {
            //否则隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.length());
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_reset_password_open)
    void reSetOpen() {
        // Same toggle as open, applied to the confirmation field and its own icon.
        ivResetPasswordOpen.setSelected(!ivResetPasswordOpen.isSelected());
        if (ivResetPasswordOpen.isSelected()) {
            //如果选中，显示密码
            etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etResetPassword.setSelection(etResetPassword.length());
        } else {
            //否则隐藏密码
            etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etResetPassword.setSelection(etResetPassword.length());
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void confirm() {
        // Checks run in order and stop at the first failure with a toast: nickname not empty,
        // password not empty, password at least 6 characters after trimming, and both fields
        // equal. Example: "abc12" has length 5 and is rejected before the fields are compared.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if (password.length() < 6) {
            showToast("新密码不能小于6位");
            return;
        }
        final String resetPassword = etResetPassword.getText().toString().trim();
        // Because the two trimmed values must be equal, hashing resetPassword below sends the same
        // value as the first field.
        if (!TextUtils.equals(etPassword.getText().toString().trim(), resetPassword)) {
            showToast("两次密码不匹配,请确认");
            return;
        }
        // Disabled while the request runs so a second tap cannot send it again; each error
        // callback enables it again.
        tvConfirm.setEnabled(false);
        ApiRequestFactory.resetNickname(this, phone, Md5.getStringMd5(resetPassword), name, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                UserItem info = (UserItem) response;
                // The returned user replaces the stored one before the version check, which reads
                // from UserInfo.
                UserInfo.getInstance().update(info);
                if (UserInfo.getInstance().isTmsVersionValid()) {
                    // Logs in with the same phone and hash. A failed login resets UserInfo and
                    // leaves the user on this screen with the button enabled again.
                    ApiRequestFactory.loginWithReq(this, phone, Md5.getStringMd5(resetPassword), new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            tvConfirm.setEnabled(true);
                            navigateToHome();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            tvConfirm.setEnabled(true);
                            UserInfo.getInstance().reset();
                        }
                    });
                } else {
                    // On this path the button stays disabled, and navigateToHome finishes the
                    // activity.
                    navigateToHome();
                }
            }

            @Override
            public void onError(VolleyError error) {
                tvConfirm.setEnabled(true);
            }
        });
    }

    final void navigateToHome() {
        // Finishing the hosting activity after starting HomeActivity keeps Back from returning to
        // this form.
        HomeActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * Packs the phone and nickname under the keys readArguments reads back.
     */
    public static void start(Context context, String phone, String nickName) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("nickName", nickName);
        TerminalActivity.start(context, SetPassWordFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_set_password, null);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setButtonWithIcon("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // Arguments are read after the action bar is set up, and a non-empty nickname prefills the
        // name field with the cursor placed at its end.
        readArguments();
        if (!TextUtils.isEmpty(nickName)) {
            etName.setText(nickName);
            etName.setSelection(nickName.length());
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            phone = bundle.getString("phone");
            nickName = bundle.getString("nickName");
        }
    }
}
