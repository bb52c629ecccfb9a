/*
 * Turns an invite push into a plain system notification built from the push title and message,
 * with no voice and no event. Its content intent opens FirstActivity with this class name under
 * push_action.
 */
package com.talritix.driver.receiver.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.event.EventInfo;

/**
 * 邀请加入
 */
public class InviteDriversPushState extends PushState {
    private PushInfo pushInfo;

    public InviteDriversPushState(Context mContext, PushInfo pushInfo) {
        super(mContext, pushInfo);
        this.pushInfo = pushInfo;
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
        // Uses the push time as the notify id, as the bill push does.
        return pushInfo.getPushTime();
    }

    @Override
    protected PendingIntent createContentIntent() {
        Intent intent = new Intent(AppInfo.getAppContext(), FirstActivity.class);
        intent.putExtra("push_action", "InviteDriversPushState");
        // Request code 0 is shared by every invite, so with FLAG_UPDATE_CURRENT each new invite
        // reuses the same pending intent and refreshes its extras instead of creating another.
        return PendingIntent.getActivity(AppInfo.getAppContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
