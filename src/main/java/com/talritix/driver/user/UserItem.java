/*
 * Read-only holder for the user profile returned at login, exposing each field through a getter
 * with no setters or logic. Flags such as certificate and tmsVersion are kept as strings, so
 * callers compare text such as "1" rather than numbers.
 */
package com.talritix.driver.user;

import com.talritix.driver.volley.BaseItem;

/**
 * 登录返回的用户信息
 */
public class UserItem extends BaseItem {

    /**
     * Getters return null for any field the response did not fill; needSetPassword then stays
     * false.
     */
    private String sessionId;
    private String phone;
    private String name;
    private String nickName;
    private String did;
    private String role;
    private String carNum;
    private String id;
    private String inviteCode;
    /**
     * "1" 已实名认证
     */
    private String certificate;
    /**
     * "1"/"2" 专业版账号
     */
    private String tmsVersion;
    /**
     * 密码存在安全风险，需要修改
     */
    private boolean needSetPassword;

    public String getSessionId() {
        return sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDid() {
        return did;
    }

    public String getRole() {
        return role;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getTmsVersion() {
        return tmsVersion;
    }

    public boolean isNeedSetPassword() {
        return needSetPassword;
    }
}
