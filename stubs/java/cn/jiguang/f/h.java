// Stand-in for a JPush core internal (cn.jiguang.f.h), called by the shipped cn/jiguang/c/f/b.java.
package cn.jiguang.f;

public final class h {
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
