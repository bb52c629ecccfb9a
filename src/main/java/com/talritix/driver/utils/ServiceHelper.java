/*
 * Starts and stops LocationService and sets the push alias. initPush initialises the push SDK only
 * when enable is true, but it always sets the alias. So updateService with enable false only
 * changes the alias.
 */
package com.talritix.driver.utils;

import android.content.Context;
import android.content.Intent;

import com.talritix.driver.location.LocationService;

import cn.jpush.android.api.JPushInterface;

public final class ServiceHelper {

    private static final int ALIAS_SEQUENCE = 1;

    private ServiceHelper() {
    }

    public static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void stopServices(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    /** 初始化推送并设置别名（登录时为手机号的 md5，退出时为 ""） */
    public static void initPush(Context context, String alias, boolean enable) {
        if (enable) {
            JPushInterface.init(context);
        }
        // The fixed sequence number tags every alias request with the same id.
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
    }

    public static void updateService(Context context, String alias, boolean enable) {
        initPush(context, alias, enable);
    }
}
