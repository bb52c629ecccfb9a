/*
 * Wraps a private preferences file named config in a lazily created singleton, with typed getters
 * and setters for app flags, the GPS-enable time, two cookies, an address data version, the
 * request batch tab and the car type and length lists. Every setter goes through one shared
 * Editor. Most setters write with commit, which blocks until the value is stored, while the
 * address version uses apply, which writes in the background. The two cookies are also cached in
 * memory, and car lengths come back sorted by number through MCompare.
 */
package com.talritix.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obvitia.androidbase.lib.utils.app.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil ins = null;

    private SharedPreferencesUtil () {
    }

    /**
     * Creates the instance on the first call, which runs the field initializers below that open
     * the preferences, so AppInfo must already hold an application context by then.
     */
    public static SharedPreferencesUtil getInstance () {
        if (ins == null) {
            ins = new SharedPreferencesUtil ();
        }
        return ins;
    }

    SharedPreferences mSp = AppInfo.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);

    /**
     * One editor serves every setter; each put is followed at once by commit or apply, so no edit
     * is left pending between calls.
     */
    SharedPreferences.Editor ed = mSp.edit();

    /**
     * 判断是否显示过启动页
     */
    public boolean isShowGuide () {
        return mSp.getBoolean("isShowGuide", false);
    }

    /**
     * 启动页显示过标记
     */
    public void setShowGuide () {
        ed.putBoolean("isShowGuide", true).commit();
    }

    /**
     * 记录开启GPS时间
     */
    public void recordGpsOpenTime() {
        // Stores wall-clock milliseconds; getOpenGpsTime returns 0 until this has been called
        // once.
        ed.putLong("openGpsTime", System.currentTimeMillis()).commit();
    }

    public Long getOpenGpsTime() {
        return mSp.getLong("openGpsTime", 0L);
    }

    public boolean isChaWeiZhangDateLoad() {
        return mSp.getBoolean("isChaWeiZhangDateLoad", false);
    }

    public void setChaWeiZhangDateLoad(boolean isload) {
        ed.putBoolean("isChaWeiZhangDateLoad", isload).commit();
    }

    public boolean isShowedAddCarNotice() {
        return mSp.getBoolean("isShowedAddCarNotice", false);
    }

    public void setShowedAddCarNotice(boolean isShowedAddCarNotice) {
        ed.putBoolean("isShowedAddCarNotice", isShowedAddCarNotice).commit();
    }

    public boolean isPersonInfoComplete() {
        return mSp.getBoolean("isPersonInfoComplete", false);
    }

    public void setPersonInfoComplete(boolean isComplete) {
        ed.putBoolean("isPersonInfoComplete", isComplete).commit();
    }

    private String cookie;
    private String proCookie;

    public String getCookie () {
        // A non-empty in-memory value wins; after a restart the field is null, so the stored
        // cookie is read, or an empty string if none was saved.
        return TextUtils.isEmpty(cookie) ? mSp.getString("cookie", "") : cookie;
    }

    public void setCookie (String cookieStr) {
        cookie = cookieStr;
        ed.putString("cookie", cookie).commit();
    }

    public void setProCookie(String cookieStr) {
        proCookie = cookieStr;
        ed.putString("proCookie", proCookie).commit();
    }

    public String getProCookie() {
        return TextUtils.isEmpty(proCookie) ? mSp.getString("proCookie", "") : proCookie;
    }


    public void setAddressDataVersion(int version){
        ed.putInt("address_data_version",version).apply();
    }
    public int  getAddressDataVersion(){
        return mSp.getInt("address_data_version",0);
    }

    /**
     * 保存车辆类型
     *
     * @param carTypes 车辆类型
     */
    public void setCarType (List<String> carTypes) {
        // Passing through a HashSet drops duplicates and any order, which is why the getters sort
        // on the way out.
        Set<String> carTypeSet = new HashSet<String>();
        carTypeSet.addAll(carTypes);
        ed.putStringSet("carType", carTypeSet).commit();
    }

    /**
     * 获取车辆类型列表
     *
     * @return 车辆类型列表
     */
    public List<String> getCarType () {
        Set<String> carTypeSet = mSp.getStringSet("carType", null);
        List<String> carTypes = new ArrayList<>();
        if (carTypeSet != null) {
            carTypes.addAll(carTypeSet);
            // Sorted as plain strings, so the result has a fixed order on every read even though
            // the stored set has none.
            Collections.sort(carTypes);
        }
        return carTypes;
    }

    /**
     * 保存车辆长度
     *
     * @param carLengths 车辆长度
     */
    public void setCarLength(List<String> carLengths) {
        Set<String> carLengthSet = new HashSet<String>();
        carLengthSet.addAll(carLengths);
        ed.putStringSet("carLength", carLengthSet).commit();
    }

    /**
     * 获取车辆长度列表
     *
     * @return 车辆长度列表
     */
    public List<String> getCarLength() {
        Set<String> carLengthSet = mSp.getStringSet("carLength", null);
        List<String> carLengths = new ArrayList<>();
        if (carLengthSet != null) {
            carLengths.addAll(carLengthSet);
            // Numeric order puts 9.6米 before 13米, where string order would put 13米 first.
            Collections.sort(carLengths, new MCompare());
        }
        return carLengths;
    }

    /**
     * 获取运单列表 提货/运输 标签
     */
    public int getRequestBatchListHistoryType () {
        return mSp.getInt("requestBatchListHistoryType", 0);
    }

    /**
     * 保存运单列表 提货/运输 标签
     */
    public void setRequestBatchListHistoryType (int requestBatchListHistoryType) {
        ed.putInt("requestBatchListHistoryType", requestBatchListHistoryType).commit();
    }

    public void resetRequestBatchListHistoryType () {
        setRequestBatchListHistoryType(0);
    }


    private class MCompare implements Comparator<String>{

        @Override
        public int compare(String left, String right) {
            return compareValues(left, right);
        }

        /**
         * When the text contains 米, the last character is cut off and the rest is parsed as a
         * float, so 4.2米 gives 4.2. A side that fails to parse stays 0 and sorts with zero-length
         * values.
         */
        public int compareValues(String left, String right) {
            float a =0,b=0;
            try {
                a = left.contains("米") ? Float.valueOf(left.substring(0,left.length()-1)) : Float.valueOf(left);
            }catch (Exception e){

            }
            try {
                b = right.contains("米") ? Float.valueOf(right.substring(0,right.length()-1)) : Float.valueOf(right);
            }catch (Exception e){

            }
            return Float.compare(a, b);
        }

    }

}
