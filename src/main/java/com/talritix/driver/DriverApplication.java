/*
 * Application entry point that starts the shared libraries in a fixed order and tracks whether the
 * app is in the foreground. AppInfo.init runs first, so its fields are filled before the later
 * initialisers run. Foreground state combines a count of resumed activities with a flag set from
 * fragments; all of it is static and driven by callbacks from the screens. As the crash listener
 * it adds device details to reports and uploads stored errors, clearing them once the server
 * accepts them.
 */
package com.talritix.driver;

import android.app.Application;
import android.os.Build;

import com.activeandroid.ActiveAndroid;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.crash.CrashHandler;
import com.talritix.driver.crash.ICrashListener;
import com.talritix.driver.user.UserInfoManager;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import java.lang.ref.WeakReference;

public class DriverApplication extends Application implements ICrashListener {

    /** 启动初始化已完成 */
    public static boolean initialized = false;
    /** Application.onCreate 已完成 */
    private static boolean created = false;

    /**
     * Raised and lowered in pairs by activityResumed and activityPaused; above zero means some
     * activity is showing.
     */
    private static int resumedActivities = 0;
    private static boolean fragmentForeground = false;
    /**
     * Held weakly so keeping the current fragment here does not keep it alive after it is
     * destroyed.
     */
    private static WeakReference<BaseFragment> currentFragment;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.init(this, HomeActivity.class);
        // The server choice comes from a JVM system property and is null when that property is
        // unset.
        ApiRequestFactory.useServer(System.getProperty("driver.server"));
        UserInfoManager.getInstance().init(this);
        CrashHandler.getInstance().init(this, this);
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Set last, so canUploadErrors stays false until every initialiser above has returned.
        created = true;
    }

    public static void activityResumed() {
        resumedActivities++;
    }

    public static void activityPaused() {
        resumedActivities--;
    }

    public static void onForeground() {
        fragmentForeground = true;
    }

    public static void onBackground() {
        fragmentForeground = false;
    }

    public static void setCurrentFragment(BaseFragment fragment) {
        currentFragment = new WeakReference<BaseFragment>(fragment);
    }

    public static boolean isForeground() {
        // Either source is enough, e.g. zero resumed activities but onForeground called still
        // gives true.
        return resumedActivities > 0 || fragmentForeground;
    }

    /** 启动完成后即可上传错误记录 */
    public static boolean canUploadErrors() {
        return created;
    }

    @Override
    public String getExtraInfo() {
        // Version, device model and Android release on one line, ending in a newline.
        return "app " + AppInfo.versionName + ", " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n";
    }

    @Override
    public void uploadError(String errorInfo) {
        ApiRequestFactory.uploadError(this, errorInfo, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // History is cleared only on success; on error it is kept.
                CrashHandler.getInstance().clearErrorHistory();
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
