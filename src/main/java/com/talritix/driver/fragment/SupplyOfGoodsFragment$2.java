package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.volley.ApiRequestListener;

class SupplyOfGoodsFragment$2 implements ApiRequestListener {

    SupplyOfGoodsFragment$2(SupplyOfGoodsFragment supplyofgoodsfragment, String s) {
        fragment = supplyofgoodsfragment;
        flag = s;
    }

    @Override
    public void onSuccess(Object response) {
        AppInfo.getHandler().post(new SupplyOfGoodsFragment$2$1(this));
    }

    @Override
    public void onError(VolleyError error) {
        fragment.tvConfirm.setEnabled(true);
    }
    final SupplyOfGoodsFragment fragment;
    final String flag;
}
