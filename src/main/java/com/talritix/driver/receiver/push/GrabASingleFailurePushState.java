/*
 * Announces a lost grab attempt by voice, with no notification, using the order type and cities
 * from the push extras. Gson parses the extras once into a small model. The push raises an event
 * of type 2 with priority 6 and exposes the order id for JpushReceiver's order validation.
 */
package com.talritix.driver.receiver.push;

import android.content.Context;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.volley.BaseItem;
import com.talritix.luodipei.driver.R;
import com.google.gson.Gson;

/**
 * 抢单未中
 */
public class GrabASingleFailurePushState extends PushState {

    private Extras extras;

    public GrabASingleFailurePushState(Context mContext, PushInfo pushInfo) {
        super(mContext, pushInfo);

        String extraStr = pushInfo.getExtras();
        if (!TextUtils.isEmpty(extraStr)) {
            // Left null when the extras string is empty. Each getter that reads it checks for that
            // and falls back to an empty string or 0.
            extras = new Gson().fromJson(extraStr, Extras.class);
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

        eventInfo.setPriority(6);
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
    protected String getVoiceText2() {
        if (extras == null) {
            return "";
        }

        // Order type "1" picks the order wording. Any other value, including a missing type, picks
        // the supply wording, and both are filled with fromCity then toCity.
        if (TextUtils.equals("1", extras.orderType)) {
            return AppInfo.getAppContext().getString(R.string.voice_text_order_confirmation_fail, extras.fromCity, extras.toCity);
        } else {
            return AppInfo.getAppContext().getString(R.string.voice_text_supply_confirmation_fail, extras.fromCity, extras.toCity);
        }
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    protected int getVoiceStyle() {
        // Uses the same type "1" split as the voice text to choose the raw resource id, and
        // returns 0 when no extras were parsed.
        return extras == null
                ? 0
                : TextUtils.equals("1", extras.orderType)
                ? com.baidu.navisdk.R.raw.nsdk_color_download_list_def
                : com.baidu.navisdk.R.raw.nsdk_color_list_section_color;
    }

    @Override
    protected boolean needsTts() {
        return true;
    }


    class Extras extends BaseItem {
        private String orderType;
        private String orderId;
        private String fromCity;
        private String toCity;
    }

}
