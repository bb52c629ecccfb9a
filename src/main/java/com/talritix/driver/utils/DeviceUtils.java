/*
 * Provides device facts and actions through the application context from AppInfo: the ANDROID_ID,
 * the active network type, the model and OS release, and waking and unlocking the screen. Instance
 * methods go through a lazily created single instance. getDeviceInfo is static and needs no
 * instance.
 */
package com.talritix.driver.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.obvitia.androidbase.lib.utils.app.AppInfo;

public class DeviceUtils {
    private static DeviceUtils ins = null;

    private final Context context;

    private DeviceUtils(Context context) {
        this.context = context;
    }

    public static DeviceUtils getInstance() {
        // Created on the first call and reused after that, always with the application context.
        if (ins == null) {
            ins = new DeviceUtils(AppInfo.getContext());
        }
        return ins;
    }

    /** 设备标识（ANDROID_ID），取不到时为 "" */
    public static String getDeviceInfo() {
        String id = Settings.Secure.getString(AppInfo.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 点亮屏幕并解除锁屏 */
    @SuppressWarnings("deprecation")
    public void unlockScreen() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "driver:push");
        // The wake lock releases itself after 10 seconds, so no release call is needed.
        wakeLock.acquire(10 * 1000);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        km.newKeyguardLock("driver").disableKeyguard();
    }

    /** 网络类型：wifi 或 mobile，无网络时为 "" */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
