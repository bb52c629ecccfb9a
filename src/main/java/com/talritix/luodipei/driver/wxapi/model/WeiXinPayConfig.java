/*
 * Copies the WeChat payment parameters out of a DataPayWeiXinConfig once, when it is constructed.
 * After that they are only read through getters, because the class has no setters.
 */
package com.talritix.luodipei.driver.wxapi.model;

import com.talritix.driver.data.DataPayWeiXinConfig;

/**
 * 发起微信支付所需参数
 */
public class WeiXinPayConfig {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageWxPay;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * The config argument is dereferenced at once, so it must not be null.
     */
    public WeiXinPayConfig(DataPayWeiXinConfig config) {
        appid = config.getAppid();
        partnerid = config.getPartnerid();
        prepayid = config.getPrepayid();
        // Java does not allow package as a field name, so the package value is stored as
        // packageWxPay.
        packageWxPay = config.getPackageValue();
        noncestr = config.getNoncestr();
        timestamp = config.getTimestamp();
        sign = config.getSign();
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageWxPay() {
        return packageWxPay;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
