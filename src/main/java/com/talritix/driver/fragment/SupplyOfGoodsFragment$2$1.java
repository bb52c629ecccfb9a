package com.talritix.driver.fragment;

class SupplyOfGoodsFragment$2$1
    implements Runnable {

    final SupplyOfGoodsFragment$2 listener;
    SupplyOfGoodsFragment$2$1(SupplyOfGoodsFragment$2 requestListener) {
        this.listener = requestListener;
    }

    @Override
    public void run() {
        listener.fragment.tvConfirm.setEnabled(true);
        if ("1".equals(listener.flag)) {
            listener.fragment.showTakingState();
        } else {
            listener.fragment.showIdleState();
        }
    }
}
