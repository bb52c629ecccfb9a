package com.talritix.driver.fragment;

import android.view.View;

import com.talritix.driver.view.CountDownButton;

class SupplyOfGoodsFragment$1 implements CountDownButton.CountDownListener {

    final SupplyOfGoodsFragment fragment;
    SupplyOfGoodsFragment$1(SupplyOfGoodsFragment supplyofgoodsfragment) {
        fragment = supplyofgoodsfragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (fragment.rlInfo.isShown()) {
            fragment.rlInfo.setVisibility(View.GONE);
        }
    }
}
