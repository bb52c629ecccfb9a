package com.talritix.driver.adapter;

import com.talritix.driver.fragment.CertificationFragment;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.volley.ApiRequestFactory;

class SupplyOfGoodsAdapter$1$5 implements CommonOtherDialog.OnDialogListener {

    final SupplyOfGoodsAdapter$1 parent;

    SupplyOfGoodsAdapter$1$5(SupplyOfGoodsAdapter$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onButton(int index, CommonOtherDialog dialog) {
        if (index == 1) {
            ApiRequestFactory.applyVerification(
                    parent.adapter.activity, parent.push.getCompanyId(),
                    new SupplyOfGoodsAdapter$1$5$1(this));
        } else if (index == 2) {
            CertificationFragment.start(parent.adapter.activity, 2, parent.push.getCompanyId(), "");
        }
        dialog.dismiss();
    }
}
