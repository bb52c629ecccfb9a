package com.talritix.driver.adapter;

import android.text.TextUtils;
import android.view.View;

import com.talritix.driver.data.DataOrderPush;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;

class SupplyOfGoodsAdapter$1 implements View.OnClickListener {

    final SupplyOfGoodsAdapter adapter;
    final SupplyOfGoodsAdapter.ViewHolder holder;
    final DataOrderPush push;

    SupplyOfGoodsAdapter$1(SupplyOfGoodsAdapter adapter, SupplyOfGoodsAdapter.ViewHolder holder,
                           DataOrderPush push) {
        this.adapter = adapter;
        this.holder = holder;
        this.push = push;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals("我想\n抢单", holder.tvConfirm.getText().toString().trim())) {
            CommonDialog dialog = CommonDialog
                    .create(adapter.activity, adapter.activity.getString(R.string.app_friend),
                            new SupplyOfGoodsAdapter$1$1(this));
            dialog.setLeftText("申请加入");
            dialog.setRightText("不抢了");
            dialog.showWithAnimation();
        }
        if (TextUtils.equals("抢单", holder.tvConfirm.getText().toString().trim())) {
            if (push.isCertificateStatusAlready()) {
                ApiRequestFactory.robOrderPush(
                        adapter.activity, push.getOrderId(), "0",
                        new SupplyOfGoodsAdapter$1$2(this));
            } else {
                CommonOtherDialog.newTextDialog(adapter.activity, "你的个人和车辆信息尚未审核通过，不能参与抢单。",
                        "申请加快审核", "完善信息", "我知道了", new SupplyOfGoodsAdapter$1$3(this)).showTextDialog();
            }
        }
        if (TextUtils.equals("报价", holder.tvConfirm.getText().toString().trim())) {
            if (push.isCertificateStatusAlready()) {
                CommonOtherDialog.newEditDialog(adapter.activity,
                        new SupplyOfGoodsAdapter$1$4(this)).showEditDialog();
            } else {
                CommonOtherDialog.newTextDialog(adapter.activity, "你的个人和车辆信息尚未审核通过，不能参与抢单。",
                        "申请加快审核", "完善信息", "我知道了", new SupplyOfGoodsAdapter$1$5(this)).showTextDialog();
            }
        }
    }

}
