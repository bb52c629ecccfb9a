/*
 * Turns a cancel-batch push into a handler. The constructor reads the message, the title and the
 * JSON extras from PushInfo. PushState.handlePush later calls the overrides here to build the
 * EventBus event, the sound and the intent used when the notification is tapped. Because
 * isTtsAsync is true, handlePush plays its tone and then this class's raw resource on one
 * background thread.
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
import com.talritix.luodipei.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业版取消运单
 */
public class ProCancleBatchPushState extends PushState {

    /**
     * Each field starts as "", so the getters and createContentIntent do not see null when the
     * extras are empty or fail to parse.
     */
    private String billNum = "";
    private String basicId = "";
    private String billType = "";
    private String message = "";
    private String title = "";

    public ProCancleBatchPushState(Context context, PushInfo info) {
        super(context, info);
        message = info.getMsg();
        title = info.getTitle();
        String extras = info.getExtras();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                // getString throws when "bBasicId" is missing, which skips the two optString reads
                // below, so billType and billNum also stay "".
                basicId = object.getString("bBasicId");
                billType = object.optString("bType");
                billNum = object.optString("bNum");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected EventInfo createEvent() {
        EventInfo eventInfo = new EventInfo(5);
        // The event is enabled only when bType is exactly "1"; a missing bType gives "" and so a
        // disabled event.
        eventInfo.setEnabled(TextUtils.equals("1", billType));
        eventInfo.setMessage(basicId);
        return eventInfo;
    }

    @Override
    protected boolean isTtsAsync() {
        return true;
    }

    @Override
    protected int getVoiceStyle() {
        return com.baidu.navisdk.R.raw.nsdk_color_od_bg_progressbar_blue;
    }

    @Override
    protected String getVoiceText2() {
        return AppInfo.getAppContext().getString(R.string.voice_text_batch_cancel, billNum);
    }

    @Override
    public String getContent() {
        return message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBillNumber() {
        return billNum;
    }

    @Override
    public String getSubtitle() {
        return "";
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
    protected PendingIntent createContentIntent() {
        Intent resultIntent = new Intent(AppInfo.getAppContext(), FirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("billId", basicId);
        resultIntent.putExtra(PushAction.PUSH_DATA_KEY, bundle);
        resultIntent.putExtra(PushAction.PUSH_ACTION_KEY, PushAction.MY_BATCH_STATE);

        // The request code comes from basicId, so with FLAG_UPDATE_CURRENT a second push for the
        // same bill reuses the pending intent and replaces its extras instead of adding another
        // one.
        return PendingIntent.getActivity(AppInfo.getAppContext(), basicId.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
