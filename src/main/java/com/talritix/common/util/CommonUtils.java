/*
 * Static helpers for location settings, dialing, dp conversion, amount formatting, a login check
 * string, bank icons and coloured text spans. Several methods are aliases that forward to one
 * implementation, so changing the target changes every alias. The dp conversion reads
 * AppInfo.density, which stays zero until AppInfo.init has run.
 */
package com.talritix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.luodipei.driver.R;

import java.util.Locale;

public final class CommonUtils {

    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; having network location on does not make this true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openGpsSettings(Activity activity) {
        // The user returns from settings through the activity's normal lifecycle; no result comes
        // back.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openGpsSetting(Activity activity) {
        openGpsSettings(activity);
    }

    /** 打开拨号界面并填好号码 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number and does not place the call, so no call permission
        // is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static float dip2px(int dp) {
        // Returns the unrounded pixel value, e.g. 3dp at density 1.5 gives 4.5.
        return dp * AppInfo.density;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.0, giving 5.
        return (int) (dip2px(dp) + 0.5f);
    }

    public static String formatAmount(float amount) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; e.g. 3f
        // gives "3.00".
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String formatMoney(float amount) {
        return formatAmount(amount);
    }

    /** 登录请求的校验串（当前秒数），由调用方加密后发送 */
    public static String getVerifyText() {
        // Whole seconds since the epoch, with the milliseconds cut off by integer division.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int getBankIconRes(String bankName) {
        // Null is treated as an empty name, which matches no keyword and falls back to the default
        // icon.
        String name = bankName == null ? "" : bankName;
        // Keywords are checked in this order and the first substring match wins.
        if (name.contains("工商")) {
            return R.drawable.ic_bank_icbc;
        } else if (name.contains("建设")) {
            return R.drawable.ic_bank_ccb;
        } else if (name.contains("农业")) {
            return R.drawable.ic_bank_abc;
        } else if (name.contains("中国银行")) {
            return R.drawable.ic_bank_boc;
        }
        return R.drawable.ic_bank_default;
    }

    /** 把 text 的 [start, end) 设为 colorRes 的颜色后显示在 tv 上 */
    public static void setColorSpan(TextView tv, String text, int start, int end, int colorRes) {
        SpannableString span = new SpannableString(text);
        // start and end are character offsets into text and must lie within it, with start not
        // after end, or setSpan throws; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // from taking the colour.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }

    public static void setColoredText(TextView tv, String text, int start, int end, int colorRes) {
        setColorSpan(tv, text, start, end, colorRes);
    }

    public static void setSpanColor(TextView tv, String text, int start, int end, int colorRes) {
        setColorSpan(tv, text, start, end, colorRes);
    }

    public static void setTextColorSpan(TextView tv, String text, int start, int end, int colorRes) {
        setColorSpan(tv, text, start, end, colorRes);
    }

    public static void setTextSpanColor(TextView tv, String text, int start, int end, int colorRes) {
        setColorSpan(tv, text, start, end, colorRes);
    }

    public static void setTextSpan(TextView tv, String text, int start, int end, int colorRes) {
        setColorSpan(tv, text, start, end, colorRes);
    }

    public static void logMessage(String tag, String msg) {
        // Logged at debug level.
        Log.d(tag, msg);
    }
}
