// Stand-in for a JPush core internal logger (cn.jiguang.d.d), called by the shipped cn/jiguang/c/f/b.java.
package cn.jiguang.d;

import android.util.Log;

public final class d {
    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }
}
