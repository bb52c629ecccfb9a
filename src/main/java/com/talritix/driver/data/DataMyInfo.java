/*
 * Flags for the "my" screen, kept as the strings the JSON sends. Two of them, personInfoComplete
 * and isShowApplication, have no getter or setter and are read only through boolean helpers that
 * test for exactly "1". The rest are passed through as raw strings for the caller to compare.
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.annotations.SerializedName;

/**
 * 我的界面信息数据
 */

public class DataMyInfo extends BaseItem {

    @SerializedName("personInfoComplete")
    private String personInfoComplete;
    @SerializedName("isCertificated")
    private String isCertificated;
    @SerializedName("status")
    private String status;
    /**
     * 个人认证入口是否显示 ,1代表显示，0代表不显示
     */
    @SerializedName("isShowPersonalCertificate")
    private String isShowPersonalCertificate;
    /**
     * 车辆认证是否显示 ,1代表显示，0代表不显示
     */
    @SerializedName("isShowCarCertificate")
    private String isShowCarCertificate;
    /**
     * 是否显示我的车辆入口; 1代表显示，0代表不显示
     */
    @SerializedName("isShowMyCar")
    private String isShowMyCar;
    /**
     * 是否显示我的司机入口; 1代表显示，0代表不显示
     */
    @SerializedName("isShowMyDriver")
    private String isShowMyDriver;

    /**
     * 是否显示申请试用入口
     */
    private String isShowApplication;

    /**
     * TextUtils.equals is null-safe, so a missing value gives false. Only the string "1" gives
     * true; "0", "true" or " 1" all give false.
     */
    public boolean isPersonInfoComplete() {
        return TextUtils.equals("1", personInfoComplete);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsCertificated(String isCertificated) {
        this.isCertificated = isCertificated;
    }

    public String getStatus() {
        return status;
    }

    public String getIsCertificated() {
        return isCertificated;
    }

    public String getIsShowPersonalCertificate() {
        return isShowPersonalCertificate;
    }

    public void setIsShowPersonalCertificate(String isShowPersonalCertificate) {
        this.isShowPersonalCertificate = isShowPersonalCertificate;
    }

    public String getIsShowCarCertificate() {
        return isShowCarCertificate;
    }

    public void setIsShowCarCertificate(String isShowCarCertificate) {
        this.isShowCarCertificate = isShowCarCertificate;
    }

    public String getIsShowMyCar() {
        return isShowMyCar;
    }

    public void setIsShowMyCar(String isShowMyCar) {
        this.isShowMyCar = isShowMyCar;
    }

    public String getIsShowMyDriver() {
        return isShowMyDriver;
    }

    public void setIsShowMyDriver(String isShowMyDriver) {
        this.isShowMyDriver = isShowMyDriver;
    }

    public boolean isShowApplication () {
        return TextUtils.equals(isShowApplication, "1");
    }
}
