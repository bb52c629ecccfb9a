package com.talritix.driver.fragment;

import com.talritix.driver.view.CommonDialog;

class SupplyOfGoodsFragment$4$2
    implements CommonDialog.OnBackDown {

    final SupplyOfGoodsFragment$4 task;
    SupplyOfGoodsFragment$4$2(SupplyOfGoodsFragment$4 loadTask) {
        this.task = loadTask;
    }

    @Override
    public void onBackDown() {
        task.fragment.getActivity().finish();
    }
}
