// Stand-in for a JPush core internal (cn.jiguang.c.d.a) that the shipped cn/jiguang/c/f/b.java calls: defaults only.
package cn.jiguang.c.d;

public final class a {
    public static void a() {
    }

    public static String c(String key, String defaultValue) {
        return defaultValue;
    }
}
