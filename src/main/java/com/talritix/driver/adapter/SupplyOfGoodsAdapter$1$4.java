package com.talritix.driver.adapter;

import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.volley.ApiRequestFactory;

class SupplyOfGoodsAdapter$1$4 implements CommonOtherDialog.OnEditDialogListener {

    final SupplyOfGoodsAdapter$1 parent;

    SupplyOfGoodsAdapter$1$4(SupplyOfGoodsAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String result, final CommonOtherDialog dialog) {
        if (!TextUtils.isEmpty(result)) {
            ApiRequestFactory.robOrderPush(
                    parent.adapter.activity, parent.push.getOrderId(), result,
                    new SupplyOfGoodsAdapter$1$4$1(this));
            dialog.dismiss();
        } else {
            AppMethods.showToast("请输入金额");
        }
    }
}
