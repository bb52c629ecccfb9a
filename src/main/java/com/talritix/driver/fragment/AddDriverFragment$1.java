package com.talritix.driver.fragment;

import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.volley.ApiRequestFactory;

class AddDriverFragment$1 implements CommonDialog.OnDialogListener {
    final AddDriverFragment fragment;

    AddDriverFragment$1(AddDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(int buttonId, CommonDialog dialog)
    {
        dialog.dismiss();
        if (buttonId == 0) {
            this.fragment.tvConfirm.setEnabled(false);
            ApiRequestFactory.deleteMyDriver(this.fragment, this.fragment.carDriver.getId(), new AddDriverFragment$1$1(this));
        }
    }
}
