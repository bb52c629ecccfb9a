/*
 * Announces a new batch asynchronously without a notification and raises an event of type 1. It
 * exposes the batch number and company id from the push extras as bill number and subtitle for
 * JpushReceiver's server validation. Unlike the cancel and update batch pushes, it leaves the
 * voice text and TTS need to PushState's defaults.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.talritix.driver.event.EventInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新批次
 */
public class NewBatchPushState extends PushState {

    private String batchNum = "";
    private String companyId = "";

    public NewBatchPushState(Context context, PushInfo pushInfo) {
        super(context, pushInfo);

        String extras = pushInfo.getExtras();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                // A missing batchNum aborts parsing before companyId is read, so both keep their
                // empty defaults.
                batchNum = object.getString("batchNum");
                companyId = object.getString("companyId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isTtsAsync() {
        return true;
    }

    @Override
    protected boolean isNotificationEnabled() {
        return false;
    }

    @Override
    protected EventInfo createEvent() {
        return new EventInfo(1);
    }

    @Override
    public String getBillNumber() {
        return batchNum;
    }

    @Override
    public String getSubtitle() {
        return companyId;
    }

    @Override
    public String getOrderId() {
        return "";
    }

    @Override
    protected int getVoiceStyle() {
        return R.raw.nsdk_color_od_bg_list_transparent;
    }
}
