package com.talritix.driver.fragment;

import android.view.View;

import com.baidu.navisdk.R;
import com.talritix.driver.adapter.SupplyOfGoodsAdapter;
import com.talritix.driver.data.DataOrderPush;
import com.talritix.driver.data.DataOrderPushListlItem;
import com.talritix.driver.view.CommonDialog;

class SupplyOfGoodsFragment$4 implements Runnable {

    SupplyOfGoodsFragment$4(SupplyOfGoodsFragment supplyofgoodsfragment, DataOrderPushListlItem dataorderpushlistlitem, boolean flag) {
        fragment = supplyofgoodsfragment;
        item = dataorderpushlistlitem;
        refreshMode = flag;
    }

    @Override
    public void run() {
        if (item.isCertificated()) {
            ((SupplyOfGoodsAdapter) fragment.getAdapter())
                    .setMode(fragment.from);
            if (refreshMode) {
                if (item.getList().size() != 0) {
                    fragment.lastCreateTime = ((DataOrderPush) item
                            .getList().get(0))
                            .getCreateTime();
                }
                ((SupplyOfGoodsAdapter) fragment.getAdapter())
                        .replaceItems(item
                                .getList());
            } else {
                ((SupplyOfGoodsAdapter) fragment.getAdapter())
                        .addItems(item.getList());
            }
            if (fragment.from == SupplyOfGoodsFragment.STATE_WAIT_QUOTE
                    || fragment.from == SupplyOfGoodsFragment.STATE_ALL) {
                fragment.rlTakeOrder
                        .setVisibility(View.VISIBLE);
            }
        } else {
            if (fragment.getActivity() != null
                    && !fragment.getActivity()
                    .isFinishing()) {
                fragment.dialog = CommonDialog
                        .create(fragment.getActivity(),
                                "你尚未进行实名认证，完善实名认证信息之后，方可接单。",
                                new SupplyOfGoodsFragment$4$1(this));
                fragment.dialog.setBackDownListener(new SupplyOfGoodsFragment$4$2(this));

                fragment.dialog.setLeftText("忽略");
                fragment.dialog.setRightText("完善认证信息");
                fragment.dialog.showWithAnimation();
            }
        }

        if (fragment.isEmptyState()) {
            fragment.emptyIconView
                    .setImageResource(R.drawable.nsdk_drawable_rg_ic_view);
            if (fragment.from == SupplyOfGoodsFragment.STATE_ALL) {
                fragment.emptyTitleView.setText("暂无数据");
            }
            if (fragment.from == SupplyOfGoodsFragment.STATE_WAIT_QUOTE) {
                fragment.emptyTitleView.setText("暂无待报价货源");
                fragment.emptyContentView
                        .setText("你可以去全部货源中开始接单哦!");
            }
            if (fragment.from == SupplyOfGoodsFragment.STATE_WON) {
                fragment.emptyTitleView.setText("暂无已中标货源");
                fragment.emptyContentView
                        .setText("你可以去全部货源中开始接单哦!");
            }
            if (fragment.from == SupplyOfGoodsFragment.STATE_QUOTED) {
                fragment.emptyTitleView.setText("暂无已报价货源");
                fragment.emptyContentView
                        .setText("你可以去全部货源中开始接单哦!");
            }
        }
    }
    final SupplyOfGoodsFragment fragment;
    final DataOrderPushListlItem item;
    final boolean refreshMode;
}
