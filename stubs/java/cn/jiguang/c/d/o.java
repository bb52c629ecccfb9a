// Stand-in for a JPush core internal (cn.jiguang.c.d.o), called by the shipped cn/jiguang/c/f/b.java.
package cn.jiguang.c.d;

import android.content.Context;

public final class o {
    public static String a(Context context) {
        return context.getPackageName();
    }

    public static String b(Context context) {
        return null;
    }
}
