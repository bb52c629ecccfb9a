// Stand-in for a JPush core internal (cn.jiguang.api.SdkType), called by the shipped cn/jiguang/c/f/b.java.
package cn.jiguang.api;

public enum SdkType {
    b, c, d
}
