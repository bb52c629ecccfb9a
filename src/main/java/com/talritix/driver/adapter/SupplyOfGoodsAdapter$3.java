package com.talritix.driver.adapter;

import android.view.View;

import com.talritix.driver.data.DataOrderPush;
import com.talritix.driver.fragment.SupplyOfGoodsDetailFragment;

class SupplyOfGoodsAdapter$3 implements View.OnClickListener {

    final SupplyOfGoodsAdapter adapter;
    final DataOrderPush push;

    SupplyOfGoodsAdapter$3(SupplyOfGoodsAdapter adapter, DataOrderPush push) {
        this.adapter = adapter;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        SupplyOfGoodsDetailFragment.start(adapter.activity, push.getFromCity() + "-" + push
                .getToCity() + "（" + push.getDeliveryPrice() + "元）", push.getOrderId(),
                adapter.mode);
    }
}
