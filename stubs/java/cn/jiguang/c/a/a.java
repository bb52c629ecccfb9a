// Stand-in for a JPush core internal (cn.jiguang.c.a.a), called by the shipped cn/jiguang/c/f/b.java: no core to report to.
package cn.jiguang.c.a;

public final class a {
    public static void l(String value) {
    }

    public static void m(String value) {
    }

    public static void n(String value) {
    }
}
