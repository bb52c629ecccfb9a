package com.talritix.driver.adapter;

import android.view.View;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.data.DataOrderPush;
import com.talritix.driver.utils.Methods;

class SupplyOfGoodsAdapter$2 implements View.OnClickListener {

    final SupplyOfGoodsAdapter adapter;
    final DataOrderPush push;

    SupplyOfGoodsAdapter$2(SupplyOfGoodsAdapter adapter, DataOrderPush push) {
        this.adapter = adapter;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        if (Methods.isPhoneNumber(push.getUserPhone())) {
            CommonUtils.callPhone(adapter.activity, push.getUserPhone());
        }
    }

}
