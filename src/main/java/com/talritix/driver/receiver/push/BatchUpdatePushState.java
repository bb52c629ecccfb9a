/*
 * Builds the batch-update push: an asynchronous voice announcement without a notification, whose
 * text carries the batch number from the push extras. Batch number and company id are exposed as
 * bill number and subtitle, the pair JpushReceiver checks with the server before dispatch on its
 * older path.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.event.EventInfo;
import com.talritix.luodipei.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批次更新
 */
public class BatchUpdatePushState extends PushState {

    private String batchNum = "";
    private String companyId = "";

    public BatchUpdatePushState(Context context, PushInfo pushInfo) {
        super(context, pushInfo);

        String extras = pushInfo.getExtras();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                // A missing batchNum makes getString throw before companyId is read, so both stay
                // empty strings; a missing companyId alone keeps the parsed batch number. The
                // empty defaults mean getVoiceText2 never formats a null batch number.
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
    protected String getVoiceText2() {
        return AppInfo.getAppContext().getString(R.string.voice_text_batch_update, batchNum);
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
    protected boolean needsTts() {
        return false;
    }

    @Override
    protected int getVoiceStyle() {
        return com.baidu.navisdk.R.raw.nsdk_color_od_home_card_text;
    }
}
