package com.talritix.driver.user;

/**
 * 用户的各种状态常量
 */
public class UserStatus {

    /**
     * 已经登录(注册)状态
     */
    public static final int STATUS_LOGGED_IN = 1;

    /**
     * 无效状态
     */
    public static final int STATUS_INVALID = -1;

    /**
     * 默认存取用户状态的key
     */
    public static final String STATUS_KEY = "user_status";

}
