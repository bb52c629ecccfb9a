// Stand-in for a JPush core internal (cn.jiguang.f.a) that the shipped cn/jiguang/c/f/b.java calls: no device data, defaults only.
package cn.jiguang.f;

import android.content.Context;

public final class a {
    public static String a_4 = "";

    public static String a(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String c(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String e(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String f(Context context) {
        return null;
    }

    public static String g(Context context) {
        return null;
    }
}
