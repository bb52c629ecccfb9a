package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestListener;

class ForgetPasswordFragment$2 implements ApiRequestListener {

    final ForgetPasswordFragment fragment;

    ForgetPasswordFragment$2(ForgetPasswordFragment fragment) {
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
