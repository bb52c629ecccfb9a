/*
 * Handles a supply-confirmation push without a status-bar notification. It parses the JSON extras
 * with Gson into the Extras holder, and handlePush posts a priority-4 event. On a background
 * thread it plays the tone and then speaks a confirmation built from the route cities.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.volley.BaseItem;
import com.talritix.luodipei.driver.R;
import com.google.gson.Gson;

public class SupplyConfirmationPushState extends PushState {
    /**
     * Stays null when the extras are empty; each getter that reads it checks for that and falls
     * back to "" or 0.
     */
    private Extras extras;

    public SupplyConfirmationPushState(Context context, PushInfo info) {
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
        eventInfo.setPriority(4);
        return eventInfo;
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
        return extras != null ? extras.orderId : "";
    }

    @Override
    protected String getVoiceText2() {
        // Null extras give "". An orderType of "1" uses the order confirmation template and any
        // other value uses the supply one; each is filled with fromCity, then toCity.
        return extras == null ? "" : TextUtils.equals("1", extras.orderType) ?
                AppInfo.getAppContext().getString(R.string.voice_text_order_confirmation_success, extras.fromCity, extras.toCity) :
                AppInfo.getAppContext().getString(R.string.voice_text_supply_confirmation_success, extras.fromCity, extras.toCity);
    }

    @Override
    protected int getVoiceStyle() {
        return extras == null ? 0 : TextUtils.equals("1", extras.orderType) ?
                com.baidu.navisdk.R.raw.nsdk_color_downloaded : com.baidu.navisdk.R.raw.nsdk_color_download_list_press;
    }

    @Override
    protected boolean needsTts() {
        return true;
    }

    /**
     * Gson fills these fields by matching the JSON keys to the field names.
     */
    class Extras extends BaseItem {
        private String orderId;
        private String orderType;
        private String fromCity;
        private String toCity;
    }
}
