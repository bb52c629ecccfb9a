/*
 * Restarts the location service whenever this receiver gets a broadcast, but only while
 * LocationService reports it is not running and a user is logged in.
 */
package com.talritix.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talritix.driver.location.LocationService;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.ServiceHelper;

/**
 * 恢复运行
 */
public class AutoResume extends BroadcastReceiver {

    private static final String TAG = "AutoStarter";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug(TAG, "@onReceive");

        // Both checks must pass. A logged-out user or a service that is already running leaves the
        // broadcast ignored, and a failure to start is only printed.
        if (!LocationService.running&& UserInfo.getInstance().isLoggedIn()) {
            LogUtils.debug(TAG, "@onReceive NewsPushService will start");
            try {
                ServiceHelper.startLocationService(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
