package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.volley.ApiRequestListener;

class AddDriverFragment$1$1 implements ApiRequestListener {
    final AddDriverFragment$1 dialogListener;

    AddDriverFragment$1$1(AddDriverFragment$1 dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onError(VolleyError error)
    {
        AppMethods.showToast(error.getMessage());
        this.dialogListener.fragment.tvConfirm.setEnabled(true);
    }

    @Override
    public void onSuccess(Object result)
    {
        this.dialogListener.fragment.getActivity().finish();
    }
}
