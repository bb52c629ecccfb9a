/*
 * Represents a push about a bill that only shows a system notification, using the push's own title
 * and message, with no voice and no event. Tapping the notification opens FirstActivity with this
 * class name as push_action and the bill id from the extras in a bundle. The push time is returned
 * as the notify id.
 */
package com.talritix.driver.receiver.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.event.EventInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CarMoneyPushState extends PushState {
    private PushInfo pushInfo;

    /**
     * Stays null when the extras are empty or lack billId, since the constructor assigns it only
     * on a successful parse.
     */
    private String billId;

    public CarMoneyPushState(Context mContext, PushInfo pushInfo) {
        super(mContext, pushInfo);
        this.pushInfo = pushInfo;

        String extras = pushInfo.getExtras();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                billId = object.getString("billId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isTtsAsync() {
        return false;
    }

    @Override
    public boolean shouldPlayVoice() {
        return false;
    }

    @Override
    protected boolean isNotificationEnabled() {
        return true;
    }

    @Override
    protected EventInfo createEvent() {
        return null;
    }

    @Override
    public String getBillNumber() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getContent() {
        return pushInfo.getMsg();
    }

    @Override
    public String getTitle() {
        return pushInfo.getTitle();
    }

    @Override
    public String getOrderId() {
        return "";
    }

    @Override
    public String getNotifyId() {
        return pushInfo.getPushTime();
    }

    @Override
    protected PendingIntent createContentIntent() {
        Intent intent = new Intent(AppInfo.getAppContext(), FirstActivity.class);
        intent.putExtra("push_action", "CarMoneyPushState");
        Bundle bundle = new Bundle();
        bundle.putString("billId", billId);
        intent.putExtra("push_data", bundle);
        // The request code comes from the bill id's hash, so different bills get separate pending
        // intents. FLAG_UPDATE_CURRENT then only refreshes the extras of the intent for the same
        // bill. A null id still yields a code, through the string "null".
        return PendingIntent.getActivity(AppInfo.getAppContext(), String.valueOf(billId).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
