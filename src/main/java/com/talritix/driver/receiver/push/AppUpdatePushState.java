/*
 * Handles an app-update push that neither speaks, posts a notification nor creates an event; its
 * only effect is an update check once the push finishes. Its bill number, subtitle and order id
 * are empty because it carries no order data.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;

import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.EventInfo;
import com.telrerix.update.CheckUpdateServerHelper;

/**
 * App更新
 */
public class AppUpdatePushState extends PushState {

    public AppUpdatePushState(Context mContext, PushInfo pushInfo) {
        super(mContext, pushInfo);
    }


    @Override
    public boolean shouldPlayVoice() {
        return false;
    }

    @Override
    protected boolean isNotificationEnabled() {
        return false;
    }

    @Override
    protected EventInfo createEvent() {
        return null;
    }

    /**
     * 推送播放结束
     */
    @Override
    protected void onPushFinished() {
        super.onPushFinished();

        // The check is hosted by the top activity of the stack, so it runs only while the app is
        // in the foreground. In the background the push ends silently.
        if (AppMethods.isAppForeground()) {
            CheckUpdateServerHelper.getInstance().checkUpdate(ActivityStack.getInstance().getTop(), true);
        }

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
    public String getOrderId() {
        return "";
    }
}
