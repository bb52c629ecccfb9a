/*
 * Tracks the phone's call state from call-related broadcasts in one static flag. isInCall exposes
 * that flag so other code, such as the push dispatcher, can drop work while the phone is busy.
 */
package com.talritix.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talritix.driver.log.LogUtils;

public class PhoneReceiver extends BroadcastReceiver {

    public String simpleName = PhoneReceiver.class.getSimpleName();
    /**
     * Static so the value survives across receiver instances, since the system creates a fresh
     * receiver object for each manifest broadcast.
     */
    private static boolean mIsRinging;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug(simpleName, "action:" + intent.getAction());
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return;
            }
            // The state is read from TelephonyManager rather than from the intent. Ringing and
            // off-hook both count as being in a call, and only idle or an unknown state clears the
            // flag.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.debug(simpleName, "挂断");
                    mIsRinging = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.debug(simpleName, "接听");
                    mIsRinging = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.debug(simpleName, "来电");
                    mIsRinging = true;
                    break;
                default:
                    mIsRinging = false;
            }
            // 当自己拨打电话，则通话状态同样为TelephonyManager.CALL_STATE_OFFHOOK
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话状态
     */
    public static boolean isInCall() {
        return mIsRinging;
    }
}
