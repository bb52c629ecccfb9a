package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.volley.ApiRequestListener;

class SupplyOfGoodsFragment$3 implements ApiRequestListener {

    SupplyOfGoodsFragment$3(SupplyOfGoodsFragment supplyofgoodsfragment) {
        fragment = supplyofgoodsfragment;
    }

    @Override
    public void onSuccess(Object response) {
        AppInfo.getHandler().post(new SupplyOfGoodsFragment$3$1(this, response));
    }

    @Override
    public void onError(VolleyError volleyerror) {
    }
    final SupplyOfGoodsFragment fragment;
}
