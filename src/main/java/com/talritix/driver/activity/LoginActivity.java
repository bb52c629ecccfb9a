/*
 * Handles password login: the phone and password fields are checked, the password is sent as an
 * MD5 hash, and on success the user is taken to the home screen. confirm disables the confirm
 * button and hands a PasswordLoginListener to the login request. That listener stores the returned
 * user in UserInfo and, when isTmsVersionValid holds, chains a second request whose
 * ProfessionalLoginListener finishes the flow. Every error path turns the button back on so the
 * user can retry.
 */
package com.talritix.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.fragment.ForgetPasswordFragment;
import com.talritix.driver.fragment.LoginVerficationCodeFragment;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.utils.Methods;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;
import com.android.volley.VolleyError;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.volley.ApiRequestListener;

public class LoginActivity extends com.obvitia.androidbase.lib.ui.base.BaseActivity {

    private final static String TAG = LoginActivity.class.getSimpleName();

    @InjectView(R.id.ev_phone)
    EditText evPhone;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.iv_open)
    ImageView ivOpen;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @InjectView(R.id.tv_verification_code)
    TextView tvVerificationCode;

    @OnClick(R.id.iv_open)
    void open() {
        // The icon's selected state doubles as the visibility flag: selected means the password is
        // shown as plain text.
        ivOpen.setSelected(!ivOpen.isSelected());

        if (ivOpen.isSelected()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Swapping the transformation method can move the cursor, so both branches put it back
            // at the end of the text.
            etPassword.setSelection(etPassword.length());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.length());
        }
    }

    @OnClick(R.id.tv_verification_code)
    void verification() {
        // This activity finishes after launching code login, so going back from there does not
        // return here.
        LoginVerficationCodeFragment.launch(this);
        finish();
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        ForgetPasswordFragment.start(this);
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Spaces are trimmed before validation, and an invalid number shows a toast and stops
        // before any request is made.
        final String phone = evPhone.getText().toString().trim();

        if (!Methods.isValidMobileNumber(phone)) {
            AppMethods.showToast("请输入合法手机号");
            return;
        }

        // Trimming means a password of only spaces counts as empty, and leading or trailing spaces
        // are never hashed.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            AppMethods.showToast("请输入密码");
            return;
        }

        // Blocks a second submit while the request is in flight; only the listeners turn it back
        // on.
        tvConfirm.setEnabled(false);

        // Only the MD5 of the password is sent, but the plain password is handed to the listener
        // because the second request hashes it again.
        ApiRequestFactory.login(this, phone, Md5.getStringMd5(password), "0", "", new PasswordLoginListener(this, phone, password));

        Log.i("yyy","BuildConfig.HOST_OFFLINE = http://dev.example:4400/driver.php");
        Log.i("yyy","BuildConfig.HOST_PRO_OFFLINE = http://api.example/api");
    }

    // Package-private so the login listeners can finish the login flow
    void onLoginSuccess(UserItem userItem) {
        // Home is started before this activity finishes, and the extra toast appears when the
        // returned user reports isNeedSetPassword.
        HomeActivity.start(this);

        if (userItem.isNeedSetPassword()) {
            AppMethods.showToast("您的密码存在安全风险，请及时修改密码");
        }
        finish();
    }

    public static void startActivityWithIntent(Context context, Intent intent) {
        Bundle bundle = new Bundle();
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Bundle bundle = new Bundle();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before inject, because the injector requires every bound view to
        // exist.
        setContentView(R.layout.fragment_login);
        ButterKnife.inject(this);

    }

    /**
     * First-stage callback; it keeps the activity and the raw credentials so that onSuccess can
     * make a second request.
     */
    static class PasswordLoginListener implements ApiRequestListener {

       final LoginActivity activity;
       final String phone;
       final String password;

       PasswordLoginListener(final LoginActivity activity, final String phone, final String password) {
          super();
          this.activity = activity;
          this.phone = phone;
          this.password = password;
       }

       @Override
       public void onError(final VolleyError volleyError) {
          this.activity.tvConfirm.setEnabled(true);
       }

       @Override
       public void onSuccess(Object o) {
          final UserItem userItem = (UserItem)o;
          // The user is saved in UserInfo before the version check, which is made on that shared
          // instance.
          UserInfo.getInstance().update(userItem);
          if (UserInfo.getInstance().isTmsVersionValid()) {
             // Chains a second login with the same phone and hash, and carries the first user item
             // along for the final step.
             ApiRequestFactory.loginWithReq(this, this.phone, Md5.getStringMd5(this.password), new ProfessionalLoginListener(this, userItem));
             return;
          }
          this.activity.onLoginSuccess(userItem);
       }
    }

    /**
     * Second-stage callback; it reaches the activity through the first listener it holds.
     */
    static class ProfessionalLoginListener implements ApiRequestListener {

       final PasswordLoginListener loginListener;
       final UserItem userItem;

       ProfessionalLoginListener(final PasswordLoginListener loginListener, final UserItem userItem) {
          super();
          this.loginListener = loginListener;
          this.userItem = userItem;
       }

       @Override
       public void onError(final VolleyError volleyError) {
          this.loginListener.activity.tvConfirm.setEnabled(true);
          // Unlike a first-stage error, this also calls reset on UserInfo, which the first stage
          // had updated.
          UserInfo.getInstance().reset();
       }

       @Override
       public void onSuccess(final Object o) {
          this.loginListener.activity.tvConfirm.setEnabled(true);
          // The user from the first response is passed on, and the object given to this method is
          // ignored.
          this.loginListener.activity.onLoginSuccess(this.userItem);
       }
    }
}
