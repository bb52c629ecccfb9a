/*
 * Stores the user profile fields in a private preference file named "user_info", one entry per
 * field, with key names taken from string resources. The singleton is created lazily through a
 * holder class and opens the file from the application context. Every setter commits at once
 * through one shared editor. Getters return "" or STATUS_INVALID for keys that were never written.
 * clear overwrites each field with its empty value, then resets a batch-list history type kept by
 * another preference helper.
 */
package com.talritix.driver.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.luodipei.driver.R;

public class UserInfoManager {
    /**
     * 偏好设置的名称
     */
    private static final String FILE_NAME = "user_info";

    /**
     * Holds the application context, not an activity, so the singleton does not keep a screen
     * alive.
     */
    private Context context;

    private SharedPreferences prefs;
    /**
     * One editor is reused by all setters. Each put is followed by commit, so the write reaches
     * disk before the setter returns.
     */
    private SharedPreferences.Editor editor;


    private UserInfoManager() {
        // Initialising in the constructor means the preferences are ready on the first getInstance
        // call.
        init(AppInfo.getAppContext());
    }

    /**
     * 使用内部静态类延时加载单例对象
     */
    private static class SettingManagerHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();

    }

    public static UserInfoManager getInstance() {

        return SettingManagerHolder.INSTANCE;
    }


    public void init(Context context) {

        // A null context keeps the previously stored one, so the first call needs a non-null
        // context because the file is opened from this.context.
        if (null != context) {
            this.context = context.getApplicationContext();
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        int mode = Context.MODE_PRIVATE;
        // The open mode depends on the SDK level: MODE_PRIVATE below HONEYCOMB, otherwise the
        // value 4.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            mode = 4;
        }
        prefs = this.context.getSharedPreferences(FILE_NAME, mode);
        // Calling init again reopens the file and replaces the shared editor.
        editor = prefs.edit();
    }

    public String getDid() {
        // Key names come from string resources, so changing a resource's text changes which entry
        // is read, and values saved under the old name are no longer found.
        return prefs.getString(AppInfo.getAppContext().getString(R.string.did), "");
    }

    public void setDid(String did) {
        editor.putString(AppInfo.getAppContext().getString(R.string.did), did).commit();
    }

    public String getPhone() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.user_phone), "");
    }

    public void setPhone(String phone) {
        editor.putString(AppInfo.getAppContext().getString(R.string.user_phone), phone).commit();
    }

    public int getStatus() {
        // Defaulting to STATUS_INVALID makes a fresh install read as logged out.
        return prefs.getInt(AppInfo.getAppContext().getString(R.string.user_status), UserStatus.STATUS_INVALID);
    }

    public void setStatus(int status) {
        editor.putInt(AppInfo.getAppContext().getString(R.string.user_status), status).commit();
    }

    public String getName() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.user_name), "");
    }

    public void setName(String name) {
        editor.putString(AppInfo.getAppContext().getString(R.string.user_name), name).commit();
    }

    public String getSessionId() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.session_id), "");
    }

    public void setSessionId(String session_id) {
        editor.putString(AppInfo.getAppContext().getString(R.string.session_id), session_id).commit();
    }

    public String getCarNum() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.car_num), "");
    }

    public void setCarNum(String carNum) {
        editor.putString(AppInfo.getAppContext().getString(R.string.car_num), carNum).commit();
    }

    public String getUid() {
        // The uid key backs UserInfo's id field.
        return prefs.getString(AppInfo.getAppContext().getString(R.string.uid), "");
    }

    public void setUid(String id) {
        editor.putString(AppInfo.getAppContext().getString(R.string.uid), id).commit();
    }

    public String getRole() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.role), "");
    }

    public void setRole(String role) {
        editor.putString(AppInfo.getAppContext().getString(R.string.role), role).commit();
    }


    public String getInviteCode() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.invite_code), "");
    }

    public void setInviteCode(String code) {
        editor.putString(AppInfo.getAppContext().getString(R.string.invite_code), code).commit();
    }

    public String getCertificate() {
        return prefs.getString(AppInfo.getAppContext().getString(R.string.certificate), "");
    }

    public void setCertificate(String code) {
        editor.putString(AppInfo.getAppContext().getString(R.string.certificate), code).commit();
    }

    public String getTmsVersion() {
        // This key backs the check in UserInfo.isTmsVersionValid.
        return prefs.getString(AppInfo.getAppContext().getString(R.string.tms_verison), "");
    }

    public void setTmsVersion(String code) {
        editor.putString(AppInfo.getAppContext().getString(R.string.tms_verison), code).commit();
    }

    /**
     * Entries are overwritten with empty values rather than removed. Each setter commits
     * separately, so clearing takes eleven commits before the history type is reset.
     */
    public void clear() {
        setSessionId("");
        setName("");
        setDid("");
        setPhone("");
        setCarNum("");
        setUid("");
        setRole("");
        setInviteCode("");
        setCertificate("");
        setTmsVersion("");
        setStatus(UserStatus.STATUS_INVALID);
        SharedPreferencesUtil.getInstance().resetRequestBatchListHistoryType();
    }

}
