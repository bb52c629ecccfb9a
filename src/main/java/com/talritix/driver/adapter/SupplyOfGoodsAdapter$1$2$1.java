package com.talritix.driver.adapter;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.UpdateApp;

import de.greenrobot.event.EventBus;

class SupplyOfGoodsAdapter$1$2$1 implements Runnable {

    final SupplyOfGoodsAdapter$1$2 parent;

    SupplyOfGoodsAdapter$1$2$1(SupplyOfGoodsAdapter$1$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AppMethods.showToast("已抢单，待客户确认，请耐心等待");
        EventBus.getDefault().post(new UpdateApp());
    }
}
