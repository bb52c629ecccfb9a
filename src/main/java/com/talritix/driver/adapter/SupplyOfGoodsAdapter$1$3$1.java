package com.talritix.driver.adapter;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

class SupplyOfGoodsAdapter$1$3$1 implements ApiRequestListener {

    final SupplyOfGoodsAdapter$1$3 parent;

    SupplyOfGoodsAdapter$1$3$1(SupplyOfGoodsAdapter$1$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        AppMethods.showToast(parent.parent.adapter.activity.getText(R.string.app_wait));
    }

    @Override
    public void onError(VolleyError error) {

    }
}
