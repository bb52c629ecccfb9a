/*
 * On each broadcast, triggers LocationInfo's pending-location upload, but only while a user is
 * logged in; otherwise the broadcast does nothing.
 */
package com.talritix.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talritix.driver.location.LocationInfo;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.user.UserInfo;

/**
 * 上传位置poi
 */
public class UploadPoiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.debug("UploadPoiReceiver", "onReceive");
        if (UserInfo.getInstance().isLoggedIn()) {
            LocationInfo.uploadPendingLocations();
        }
    }
}
