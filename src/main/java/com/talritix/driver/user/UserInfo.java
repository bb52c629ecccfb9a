/*
 * Keeps the signed-in driver's profile in one process-wide object that caches each field in memory
 * and mirrors it to the preference storage in UserInfoManager. Getters load lazily: while a field
 * is empty, or the status is still invalid, each call reads it again from storage. Setters write
 * storage first and then the cache. update copies a UserItem in and marks the user logged in,
 * reset clears both layers, and logout runs reset before it stops services and clears cookies,
 * queued pushes and notifications.
 */
package com.talritix.driver.user;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.receiver.push.JpushReceiver;
import com.talritix.driver.utils.ServiceHelper;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.VolleyRequest;
import com.telrerix.update.CheckUpdateServerHelper;

public class UserInfo {

    /**
     * The empty string means "not loaded" for every String field, so a value that was stored as
     * empty is read from storage again on each getter call.
     */
    private String sessionId = ""; //会话ID
    private String phone = "";
    private String name = "";
    private String did = "";
    private String role = "";
    private String carNum = "";
    private String id = "";
    private String inviteCode = "";
    private String certificate = "";
    private String tmsVersion = "";
    /**
     * STATUS_INVALID means both "logged out" and "not yet loaded", which is why getStatus reads
     * storage again while the field holds it.
     */
    private int status = UserStatus.STATUS_INVALID;     //用户当前登陆状态

    /**
     * Assigned only inside logout, just before every notification is cancelled.
     */
    private NotificationManager notificationManager;

    private UserInfo() {
    }


    /**
     * The JVM initialises the holder class on the first getInstance call, so the instance is
     * created lazily and only once, with no explicit locking.
     */
    private static class UserInfoHolder {
        private static final UserInfo INSTANCE = new UserInfo();
    }

    public static UserInfo getInstance() {
        return UserInfoHolder.INSTANCE;
    }

    /**
     * Any status other than -1 counts as logged in, not only STATUS_LOGGED_IN. The check goes
     * through getStatus, so it still works after a process restart has emptied the cache.
     */
    public boolean isLoggedIn() {
        return getStatus() != UserStatus.STATUS_INVALID;
    }

    public String getPhone() {
        // For example, after a restart phone is "" in memory, so the stored number is read and
        // cached, and later calls skip storage.
        if (TextUtils.isEmpty(phone)) {
            phone = UserInfoManager.getInstance().getPhone();
        }
        return phone;
    }

    public void setPhone(String phone) {
        // Storage is written before the cache, so the value survives a restart even if the
        // in-memory object is rebuilt.
        UserInfoManager.getInstance().setPhone(phone);
        this.phone = phone;
    }

    public int getStatus() {
        // Trace after a restart: the field is -1 and storage holds 1, so 1 is returned and kept,
        // and isLoggedIn becomes true.
        if (status == UserStatus.STATUS_INVALID) {
            status = UserInfoManager.getInstance().getStatus();
        }
        return status;
    }

    public void setStatus(int status) {
        UserInfoManager.getInstance().setStatus(status);
        this.status = status;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = UserInfoManager.getInstance().getName();
        }
        return name;
    }

    public void setName(String name) {
        UserInfoManager.getInstance().setName(name);
        this.name = name;
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UserInfoManager.getInstance().getSessionId();
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        UserInfoManager.getInstance().setSessionId(sessionId);
        this.sessionId = sessionId;
    }

    public String getDid() {
        if (TextUtils.isEmpty(did)) {
            did = UserInfoManager.getInstance().getDid();
        }
        return did;
    }

    public void setDid(String did) {
        UserInfoManager.getInstance().setDid(did);
        this.did = did;
    }

    public String getCarNum() {
        if (TextUtils.isEmpty(carNum)) {
            carNum = UserInfoManager.getInstance().getCarNum();
        }
        return carNum;
    }

    public void setCarNum(String carNum) {
        UserInfoManager.getInstance().setCarNum(carNum);
        this.carNum = carNum;
    }

    public String getRole() {
        if (TextUtils.isEmpty(role)) {
            role = UserInfoManager.getInstance().getRole();
        }
        return role;
    }

    public void setRole(String role) {
        UserInfoManager.getInstance().setRole(role);
        this.role = role;
    }

    public String getId() {
        if (TextUtils.isEmpty(id)) {
            // The user id is stored under the manager's uid key.
            id = UserInfoManager.getInstance().getUid();
        }
        return id;
    }

    public void setId(String id) {
        UserInfoManager.getInstance().setUid(id);
        this.id = id;
    }


    public String getInviteCode() {
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = UserInfoManager.getInstance().getInviteCode();
        }
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        UserInfoManager.getInstance().setInviteCode(inviteCode);
        this.inviteCode = inviteCode;
    }

    public String getCertificate() {
        if (TextUtils.isEmpty(certificate)) {
            certificate = UserInfoManager.getInstance().getCertificate();
        }
        return certificate;
    }

    public void setCertificate(String certificate) {
        UserInfoManager.getInstance().setCertificate(certificate);
        this.certificate = certificate;
    }

    public void setTmsVersion(String tmsVersion) {
        UserInfoManager.getInstance().setTmsVersion(tmsVersion);
        this.tmsVersion = tmsVersion;
    }

    /**
     * tmsVersion has no getter, so this is its only read path. It loads the stored value when
     * empty and returns true only for the exact strings "1" or "2". Empty, "3" or anything else
     * gives false.
     */
    public boolean isTmsVersionValid() {
        boolean isTms2 = false;
        if (TextUtils.isEmpty(tmsVersion)) {
            tmsVersion = UserInfoManager.getInstance().getTmsVersion();
        }
        if (TextUtils.equals("1", tmsVersion) || TextUtils.equals("2", tmsVersion)) {

            isTms2 = true;
        }

        return isTms2;
    }

    public boolean isCertified() {
        // Only the exact string "1" counts as certified, and an empty stored value gives false.
        return getCertificate().equals("1");
    }


    public void reset() {
        // Storage is cleared first, so a getter called after reset finds nothing to reload and
        // returns the empty defaults.
        UserInfoManager.getInstance().clear();
        sessionId = "";
        phone = "";
        name = "";
        did = "";
        role = "";
        carNum = "";
        id = "";
        inviteCode = "";
        certificate = "";
        tmsVersion = "";
        status = UserStatus.STATUS_INVALID;
    }



    /**
     * Every field goes through its setter, so each value is committed to storage. The status is
     * set last, so isLoggedIn turns true only after all the profile fields are written.
     */
    public void update(UserItem item) {
        //逐项更新
        getInstance().setSessionId(item.getSessionId());
        getInstance().setPhone(item.getPhone());
        getInstance().setName(item.getName());
        getInstance().setDid(item.getDid());
        getInstance().setRole(item.getRole());
        getInstance().setCarNum(item.getCarNum());
        getInstance().setId(item.getId());
        getInstance().setInviteCode(item.getInviteCode());
        getInstance().setCertificate(item.getCertificate());
        getInstance().setTmsVersion(item.getTmsVersion());
        getInstance().setStatus(UserStatus.STATUS_LOGGED_IN);
    }

    public void logout(Context context) {
        // The profile is cleared before services are stopped, then both stored cookies and the
        // request cookies are emptied. updateService runs with an empty string and false, the push
        // queue is dropped, all of the app's notifications are cancelled and the update prompt's
        // last-shown time is reset.
        reset();
        ServiceHelper.stopServices(context);
        SharedPreferencesUtil.getInstance().setCookie("");
        SharedPreferencesUtil.getInstance().setProCookie("");
        VolleyRequest.clearCookies();
        ServiceHelper.updateService(context,"",false);
        JpushReceiver.clearQueue();
        notificationManager = (NotificationManager) AppInfo.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        CheckUpdateServerHelper.getInstance().clearLastShowTime(AppInfo.getAppContext());
    }
}
