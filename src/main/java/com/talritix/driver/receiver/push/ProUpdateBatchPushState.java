/*
 * Handles a batch-update push in the same way as the new-batch state. The constructor parses the
 * message, the title and the bill fields from PushInfo, and PushState.handlePush calls these
 * overrides to post the event, make the sound and build the notification's tap intent. With
 * needsTts false, playTts plays the raw resource from getVoiceStyle rather than speaking
 * getVoiceText2.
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
 * 企业版修改运单
 */
public class ProUpdateBatchPushState extends PushState {

    private String billNum = "";
    private String basicId = "";
    private String billType = "";
    private String message = "";
    private String title = "";

    public ProUpdateBatchPushState(Context context, PushInfo info) {
        super(context, info);
        String extras = info.getExtras();
        message = info.getMsg();
        title = info.getTitle();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                // getString throws when "bBasicId" is absent, which skips the optString reads, so
                // all three bill fields remain "".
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
        // The event is enabled only for a bType of exactly "1", and it carries basicId as its
        // message.
        EventInfo eventInfo = new EventInfo(4);
        eventInfo.setEnabled(TextUtils.equals("1", billType));
        eventInfo.setMessage(basicId);
        return eventInfo;
    }

    @Override
    protected boolean isTtsAsync() {
        return true;
    }

    @Override
    protected boolean needsTts() {
        return false;
    }

    @Override
    protected int getVoiceStyle() {
        return com.baidu.navisdk.R.raw.nsdk_color_od_home_card_text;
    }

    @Override
    protected String getVoiceText2() {
        // Fills the update template with billNum, which is "" when the extras lacked bNum or
        // failed to parse.
        return AppInfo.getAppContext().getString(R.string.voice_text_batch_update, billNum);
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
    protected PendingIntent createContentIntent() {
        Intent resultIntent = new Intent(AppInfo.getAppContext(), FirstActivity.class);
        // bType "1" selects the GX batch detail action; every other value, including "", selects
        // the TC one.
        resultIntent.putExtra(PushAction.PUSH_ACTION_KEY,
                TextUtils.equals("1", billType) ? PushAction.GX_BATCH_DETAIL_STATE : PushAction.TC_BATCH_DETAIL_STATE);
        Bundle bundle = new Bundle();
        bundle.putString("billId", basicId);
        resultIntent.putExtra(PushAction.PUSH_DATA_KEY, bundle);

        // The request code comes from basicId, so FLAG_UPDATE_CURRENT updates one pending intent
        // per bill.
        return PendingIntent.getActivity(AppInfo.getAppContext(), basicId.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
