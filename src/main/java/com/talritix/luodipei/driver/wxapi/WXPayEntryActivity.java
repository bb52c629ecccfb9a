/*
 * Receives WeChat SDK callbacks for this app and turns pay results into a user message and app
 * events. The activity builds an IWXAPI in onCreate and hands each launching intent to it,
 * including ones delivered later through onNewIntent; the SDK then calls onReq or onResp. For pay
 * responses, onResp maps the error code to a message, posts balance and pay-success events on
 * success, closes itself and shows the message.
 */
package com.talritix.luodipei.driver.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.BaseActivity;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.event.UpdatePaySuccess;
import com.talritix.driver.log.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * WeiXinPay registers with WeChat under this same id, so requests sent there and callbacks
     * handled here share one app id.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls see this callback rather than the one
        // that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.debug(TAG, "onReq : " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.debug(TAG, "onResp : " + baseResp);

        // 5: response to a WeChat pay request
        if (baseResp.getType() == 5) {
            // Each branch below sets a non-empty message and calls finish, so every pay response
            // closes this screen and shows a message.
            String result = "";
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "认证否决";
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Only a successful payment notifies listeners, first to refresh the balance
                    // and then to react to the completed payment.
                    EventBus.getDefault().post(new UpdateBalance());
                    EventBus.getDefault().post(new UpdatePaySuccess());
                    result = "支付成功";
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "取消支付";
                    finish();
                    break;
                default:
                    result = "支付失败";
                    finish();
                    break;
            }
            if (!TextUtils.isEmpty(result)) {
                AppMethods.showMessage(result);
            }
        }
    }
}
