package com.talritix.driver.fragment;

import com.talritix.driver.view.CommonDialog;

class SupplyOfGoodsFragment$4$1
    implements CommonDialog.OnDialogListener {

    final SupplyOfGoodsFragment$4 task;
    SupplyOfGoodsFragment$4$1(SupplyOfGoodsFragment$4 loadTask) {
        this.task = loadTask;
    }

    @Override
    public void onDialogClick(int state, CommonDialog d) {
        if (state == 1) {
            task.fragment.getActivity().finish();
        } else if (state == 0) {
            CertificationFragment.start(task.fragment.getActivity(), 3, "", task.item.getCarId());
        }
        d.dismiss();
    }

}
