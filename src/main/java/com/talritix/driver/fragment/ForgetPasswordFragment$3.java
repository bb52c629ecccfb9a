package com.talritix.driver.fragment;

import com.talritix.driver.view.CountDownButton;
import com.talritix.luodipei.driver.R;

class ForgetPasswordFragment$3 implements CountDownButton.CountDownListener {

    final ForgetPasswordFragment fragment;

    ForgetPasswordFragment$3(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.fragment.isAdded()) {
            this.fragment.cdbGetVerificationCode.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        if (this.fragment.isAdded()) {
            this.fragment.cdbGetVerificationCode.setText(this.fragment.getString(R.string.get_vertify_code));
        }
    }
}
