package com.talritix.driver.adapter;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.volley.ApiRequestListener;

class SupplyOfGoodsAdapter$1$2 implements ApiRequestListener {

    final SupplyOfGoodsAdapter$1 parent;

    SupplyOfGoodsAdapter$1$2(SupplyOfGoodsAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        AppInfo.getHandler().post(new SupplyOfGoodsAdapter$1$2$1(this));
    }

    @Override
    public void onError(VolleyError error) {

    }
}
