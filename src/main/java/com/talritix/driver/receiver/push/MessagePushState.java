/*
 * Handles a plain message push that neither speaks, notifies nor creates an event. Once the push
 * finishes and the app is in the foreground, it shows the push title and message in a dialog; in
 * the background nothing further happens.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.view.CommonDialog;

/**
 * 信息推送
 */
public class MessagePushState extends PushState {

    public MessagePushState(Context mContext, PushInfo pushInfo) {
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

        if (AppMethods.isAppForeground()) {

            // The listener dismisses the dialog only on button index 1. With the right button
            // hidden, the left button with its acknowledgement label is the only one shown.
            CommonDialog commonDialog = CommonDialog.createWithTitle(context, info.getTitle(), info.getMsg(), new CommonDialog.OnDialogListener() {
                @Override
                public void onDialogClick(int btnIndex, CommonDialog dialog) {
                    if (1 == btnIndex) {
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            commonDialog.setCancelable(false);
            commonDialog.setHideRightButton(true);
            commonDialog.setLeftText("我知道了");
            commonDialog.showWithAnimation();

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
