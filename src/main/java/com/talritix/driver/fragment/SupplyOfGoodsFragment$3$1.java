package com.talritix.driver.fragment;

import org.json.JSONException;
import org.json.JSONObject;

class SupplyOfGoodsFragment$3$1
    implements Runnable {

    final SupplyOfGoodsFragment$3 listener;
    final Object response;
    SupplyOfGoodsFragment$3$1(SupplyOfGoodsFragment$3 requestListener, Object result) {
        this.listener = requestListener;
        this.response = result;
    }

    @Override
    public void run() {
        String s = (String)response;
        try {
            if ("1".equals(new JSONObject(s).getString("flag")))
                listener.fragment.showTakingState();
            else
                listener.fragment.showIdleState();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
