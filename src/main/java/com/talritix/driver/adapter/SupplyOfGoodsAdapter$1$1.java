package com.talritix.driver.adapter;

import com.talritix.driver.fragment.CertificationFragment;
import com.talritix.driver.view.CommonDialog;

class SupplyOfGoodsAdapter$1$1 implements CommonDialog.OnDialogListener {

    final SupplyOfGoodsAdapter$1 parent;

    SupplyOfGoodsAdapter$1$1(SupplyOfGoodsAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogClick(int position, CommonDialog dialog) {
        if (position == 1) {
            CertificationFragment.start(
                    parent.adapter.activity, 2, parent.push.getCompanyId(), "");
        }
        dialog.dismiss();
    }

}
