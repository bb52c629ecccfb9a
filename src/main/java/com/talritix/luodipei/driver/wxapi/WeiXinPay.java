/*
 * Sends WeChat pay requests through one shared IWXAPI registered under the app id that
 * WXPayEntryActivity uses. Callers take the eager singleton and call pay with the order fields;
 * the outcome comes back through WXPayEntryActivity.onResp.
 */
package com.talritix.luodipei.driver.wxapi;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.wxapi.model.WeiXinPayConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPay {

    private IWXAPI wxApi;
    private PayReq payReq;
    private static WeiXinPay INSTANCE = new WeiXinPay();

    private WeiXinPay() {
        // No app id is passed here; registerApp below supplies it.
        wxApi = WXAPIFactory.createWXAPI(AppInfo.getContext(), null);
        payReq = new PayReq();

        // 将app注册到微信中
        wxApi.registerApp(WXPayEntryActivity.WX_APP_ID);
    }

    public static WeiXinPay getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites every field of the single shared PayReq from the config, replacing the previous
     * call's values, then sends it.
     */
    public void pay(WeiXinPayConfig weiXinPayConfig) {
        payReq.appId = weiXinPayConfig.getAppid();
        payReq.partnerId = weiXinPayConfig.getPartnerid();
        payReq.prepayId = weiXinPayConfig.getPrepayid();
        payReq.packageValue = weiXinPayConfig.getPackageWxPay();
        payReq.nonceStr = weiXinPayConfig.getNoncestr();
        payReq.timeStamp = weiXinPayConfig.getTimestamp();
        payReq.sign = weiXinPayConfig.getSign();

        //发起支付请求
        wxApi.sendReq(payReq);
    }
}
