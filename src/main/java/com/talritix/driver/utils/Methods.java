/*
 * Static helpers used across the app: a background reachability check, loading-dialog creation
 * with guarded show and dismiss, and dp-to-pixel conversion. It also covers span text assembly,
 * DES encryption to Base64, phone-number and digit checks, and setting the music volume to
 * maximum. The helpers share no state apart from the fixed DES key.
 */
package com.talritix.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;

import com.talritix.luodipei.driver.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Methods {

    /** DES 密钥（8 字节），与服务端约定 */
    private static final String DES_KEY = "YOUR_KEY";

    private Methods() {
    }

    public interface checkNetLister {
        void onResult(boolean ok);
    }

    /** 在后台线程请求 url，结果（能否访问）回调 onResult */
    public static void checkNetwork(final String url, final checkNetLister listener) {
        // The listener is called on this new worker thread, not the UI thread, so callers must
        // post back to the UI thread before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Only HTTP 200 counts as reachable. Any other code, a timeout after 5 seconds
                    // or any exception gives false.
                    ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
                    conn.disconnect();
                } catch (Exception e) {
                    ok = false;
                }
                listener.onResult(ok);
            }
        }).start();
    }

    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        // Skips showing for a null or finishing activity and when the dialog is already up;
        // dismissDialog applies the same guards in reverse.
        if (activity != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel for positive values. For example, 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static CharSequence buildSpanText(ArrayList<SpanStringItem> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpanStringItem item : items) {
            builder.append(item.toSpannableString());
        }
        return builder;
    }

    /** DES 加密，结果为 Base64 */
    public static String encryptDes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    public static boolean isValidMobileNumber(String number) {
        return isMobileNumber(number);
    }

    /** 手机号或固定电话（区号可带 -） */
    public static boolean isPhoneNumber(String number) {
        // A landline needs a leading 0, then 2 or 3 more area digits, an optional hyphen and 7 or
        // 8 digits, for example 010-12345678.
        return isMobileNumber(number) || (number != null && number.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    public static boolean isNumeric(String str) {
        // Null or empty strings are rejected before the digit check.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    public static void setMusicVolumeMax(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }
}
