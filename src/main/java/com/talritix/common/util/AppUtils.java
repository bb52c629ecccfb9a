/*
 * Forwards the app foreground check to AppMethods for the common package.
 */
package com.talritix.common.util;

import com.obvitia.androidbase.lib.utils.app.AppMethods;

public final class AppUtils {

    public static boolean isAppForeground() {
        return AppMethods.isAppForeground();
    }
}
