/*
 * Verifies the driver before a transaction password reset. It checks a name plus either an ID
 * number or a bank card number, together with an SMS code sent to the phone stored in UserInfo.
 * The mode argument selects the title, hint, validation and verification request. A successful
 * check opens BankCardPassWordFragment in reset mode, and an UpdateReSetPasswordEvent closes this
 * screen.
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

import com.android.volley.VolleyError;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.event.UpdateReSetPasswordEvent;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.IDUtils;
import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import de.greenrobot.event.EventBus;

/**
 * 自助找回交易密码：1 验证身份信息，2 验证银行卡；短信验证通过后重设密码
 */
public class FindPasswordThroughFragment extends BaseFragment {

    public static final int MODE_IDENTITY = 1;
    public static final int MODE_BANK_CARD = 2;

    private int mode;
    private EditText etName;
    private EditText etNumber;
    private EditText etVerificationCode;
    private CountDownButton cdbGetVerificationCode;
    private TextView tvConfirm;

    public static void start(Context context, int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        TerminalActivity.startFragment(context, FindPasswordThroughFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_password_through, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Read once from the arguments. A missing mode reads as 0 and, like any value other than
        // MODE_IDENTITY, follows the bank card path everywhere.
        mode = getArguments().getInt("mode");
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle(mode == MODE_IDENTITY ? "验证身份信息" : "验证银行卡");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        etName = (EditText) view.findViewById(R.id.et_name);
        etNumber = (EditText) view.findViewById(R.id.et_number);
        etNumber.setHint(mode == MODE_IDENTITY ? "身份证号" : "银行卡号");
        etVerificationCode = (EditText) view.findViewById(R.id.et_verification_code);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        cdbGetVerificationCode = (CountDownButton) view.findViewById(R.id.cdb_get_verification_code);
        cdbGetVerificationCode.setText(getString(R.string.get_vertify_code));
        // Sets a 60000 ms countdown. onTick shows whole seconds, so 45300 ms remaining displays
        // "45s".
        cdbGetVerificationCode.setTimer(60000L);
        cdbGetVerificationCode.setCountDownListener(new CountDownButton.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the label update once the fragment is no longer added.
                if (isAdded()) {
                    cdbGetVerificationCode.setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                // getString throws once the fragment is detached, so the label text is restored
                // only while the fragment is added.
                if (isAdded()) {
                    cdbGetVerificationCode.setText(getString(R.string.get_vertify_code));
                }
            }
        });
        cdbGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    final void getVerificationCode() {
        // The countdown starts before the request answers and keeps running even if sending fails.
        cdbGetVerificationCode.startCountDown();
        etVerificationCode.requestFocus();
        // The code goes to the phone stored in UserInfo, not to anything typed on this screen.
        ApiRequestFactory.getDynamicCode(this, UserInfo.getInstance().getPhone(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                showToast("验证码发送成功注意查收");
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    final void confirm() {
        String name = etName.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        String code = etVerificationCode.getText().toString().trim();
        // Checks run in order and only the first failure is shown: name, then the ID number
        // through IDUtils in identity mode or a non-empty card number otherwise, then the code.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (mode == MODE_IDENTITY && !IDUtils.isValidIdNumber(number)) {
            showToast("请输入正确身份证号");
        } else if (mode != MODE_IDENTITY && TextUtils.isEmpty(number)) {
            showToast("请填写银行卡号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            // Stays disabled until the request answers and is re-enabled in both callbacks, so
            // repeated taps cannot send duplicate checks.
            tvConfirm.setEnabled(false);
            ApiRequestListener listener = new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {
                    tvConfirm.setEnabled(true);
                    // This screen stays open underneath the reset screen and closes only when
                    // UpdateReSetPasswordEvent arrives.
                    BankCardPassWordFragment.launch(getActivity(), BankCardPassWordFragment.MODE_RESET_PASSWORD);
                }

                @Override
                public void onError(VolleyError error) {
                    tvConfirm.setEnabled(true);
                }
            };
            // Both calls take the same arguments in the same order; only the factory method
            // differs by mode.
            if (mode == MODE_IDENTITY) {
                ApiRequestFactory.verifyIdentity(this, code, name, number, listener);
            } else {
                ApiRequestFactory.verifyBankCard(this, code, name, number, listener);
            }
        }
    }

    public void onEventMainThread(UpdateReSetPasswordEvent event) {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        // Returns the simple class name. The visible title is set on the action bar according to
        // mode.
        return FindPasswordThroughFragment.class.getSimpleName();
    }
}
