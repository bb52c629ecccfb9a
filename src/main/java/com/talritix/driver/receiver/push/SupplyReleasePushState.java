/*
 * Handles a supply-release push without a status-bar notification. Gson maps the JSON extras into
 * Extras, and handlePush posts a priority-3 event. On a background thread the tone plays before
 * the TTS engine speaks the release announcement with a fixed style resource.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.baidu.navisdk.R;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class SupplyReleasePushState extends PushState {
    /**
     * Null when the extras are empty; getOrderId and getVoiceText2 fall back to "" in that case.
     */
    private Extras extras;

    public SupplyReleasePushState(Context context, PushInfo info) {
        super(context, info);
        String infoExtras = info.getExtras();
        if (!TextUtils.isEmpty(infoExtras)) {
            extras = new Gson().fromJson(infoExtras, Extras.class);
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
        EventInfo eventInfo = new EventInfo(2);
        eventInfo.setPriority(3);
        return eventInfo;
    }

    @Override
    public String getBillNumber() {
        return "";
    }

    @Override
    public String getOrderId() {
        return extras != null ? extras.orderId : "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    protected int getVoiceStyle() {
        return R.raw.nsdk_color_downloading;
    }

    @Override
    protected String getVoiceText2() {
        // An orderType of "1" fills fromCity, toCity, deliveryPrice and loadStartTime into the
        // order template. Other types leave out the price and pass fromCity, toCity and
        // loadStartTime.
        return extras == null ? "" : TextUtils.equals("1", extras.orderType) ?
                AppInfo.getAppContext().getString(com.talritix.luodipei.driver.R.string.voice_text_order_supply_release,
                        extras.fromCity, extras.toCity, extras.deliveryPrice, extras.loadStartTime) :
                AppInfo.getAppContext().getString(com.talritix.luodipei.driver.R.string.voice_text_single_supply_release,
                        extras.fromCity, extras.toCity, extras.loadStartTime);
    }

    @Override
    protected boolean needsTts() {
        return true;
    }

    /**
     * Field names must match the JSON keys, since Gson binds by name; a key that is absent leaves
     * its field null.
     */
    class Extras extends BaseItem {
        private String orderId;
        private String orderType;
        private String fromCity;
        private String toCity;
        private String loadStartTime;
        private String deliveryPrice;
    }
}
