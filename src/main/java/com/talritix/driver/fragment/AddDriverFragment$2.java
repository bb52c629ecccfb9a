package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.UpdateMyDrivers;
import com.talritix.driver.volley.ApiRequestListener;

import de.greenrobot.event.EventBus;

class AddDriverFragment$2 implements ApiRequestListener {
    final AddDriverFragment fragment;

    AddDriverFragment$2(AddDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error)
    {
        AppMethods.showToast(error.getMessage());
        this.fragment.tvConfirm.setEnabled(true);
    }

    @Override
    public void onSuccess(Object result)
    {
        this.fragment.getActivity().finish();
        EventBus.getDefault().post(new UpdateMyDrivers());
    }
}
