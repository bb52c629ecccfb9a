/*
 * Static holder filled once by init, which must run before any field or getter is read; until then
 * the context and home class are null and the numeric fields are zero. Values are read only at
 * init and never refreshed, so screen size reflects the orientation at launch. The main-thread
 * Handler is built when the class loads and needs no init.
 */
package com.obvitia.androidbase.lib.utils.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/** 应用级信息：应用 Context、主线程 Handler、屏幕尺寸、设备标识、版本；由 Application 启动时 init */
public final class AppInfo {

    /**
     * Pixel sizes taken from the display metrics at init time.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Scale from dp to pixels, e.g. 2.0 turns 10dp into 20px.
     */
    public static float density;
    public static String deviceId = "";
    public static String mac = "";
    public static String operator = "";
    public static String versionName = "";
    public static int appVersion;

    private static Context appContext;
    private static Class<? extends Activity> homeActivityClass;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application application, Class<? extends Activity> homeClass) {
        appContext = application;
        homeActivityClass = homeClass;

        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;

        try {
            // If this lookup fails, versionName and appVersion keep their defaults.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
            appVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        operator = telephony.getSimOperatorName();
        try {
            // Without permission to read the phone state this throws SecurityException, and the
            // fallback below applies.
            deviceId = telephony.getDeviceId();
        } catch (SecurityException e) {
            deviceId = null;
        }
        // When no device id was obtained, whether denied or empty, the Android ID from secure
        // settings is used instead.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        WifiInfo wifiInfo = ((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // With no connection info the MAC stays an empty string rather than null.
        mac = wifiInfo == null ? "" : wifiInfo.getMacAddress();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static Class<? extends Activity> getHomeActivityClass() {
        return homeActivityClass;
    }
}
