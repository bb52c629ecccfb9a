package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestListener;

class ForgetPasswordFragment$1 implements ApiRequestListener {

    final ForgetPasswordFragment fragment;

    ForgetPasswordFragment$1(ForgetPasswordFragment fragment) {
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
