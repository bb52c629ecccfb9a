package com.talritix.driver.adapter;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.volley.ApiRequestListener;

class SupplyOfGoodsAdapter$1$4$1 implements ApiRequestListener {

    final SupplyOfGoodsAdapter$1$4 parent;

    SupplyOfGoodsAdapter$1$4$1(SupplyOfGoodsAdapter$1$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        AppInfo.getHandler().post(new SupplyOfGoodsAdapter$1$4$1$1(this));
    }

    @Override
    public void onError(VolleyError error) {

    }
}
