/*
 * Holds an order push message parsed by Gson: route, load times, vehicle needs, price and a list
 * of goods attachments, plus string-coded state flags. The constants give the string codes for
 * order flag, order type, response, group and confirmation. getStrikePrice combines orderType,
 * isResponse and strikePrice, so callers get an empty string except for a responded offer order
 * whose price is neither empty nor "0". Fields are declared after the methods that use them, which
 * Java allows for instance fields.
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单推送
 */

public class DataOrderPush extends BaseItem {

    /**
     * Prints every field except strikePrice, using the raw values. goodsInfo is printed through
     * List.toString, which calls GoodsInfoEntity.toString for each item.
     */
    @Override
    public String toString() {
        return "DataOrderPush{" +
                "carLength='" + carLength + '\'' +
                ", companyId='" + companyId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderType='" + orderType + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", fromCity='" + fromCity + '\'' +
                ", toCity='" + toCity + '\'' +
                ", loadStartTime='" + loadStartTime + '\'' +
                ", loadEndTime='" + loadEndTime + '\'' +
                ", carType='" + carType + '\'' +
                ", deliveryPrice='" + deliveryPrice + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderFlag='" + orderFlag + '\'' +
                ", orderFlagDesc='" + orderFlagDesc + '\'' +
                ", isConfirm='" + isConfirm + '\'' +
                ", inGroup='" + inGroup + '\'' +
                ", isResponse='" + isResponse + '\'' +
                ", verifyStatus='" + verifyStatus + '\'' +
                ", goodsInfo=" + goodsInfo +
                '}';
    }

    /**
     * 订单标志
     */
    public static final String ORDER_FLAG_GRAB_ONE = "10";

    /**
     * Order flag codes run "10", "20", "30", "40". They are strings, so compare them with
     * TextUtils.equals or equals, not ==.
     */
    public static final String ORDER_FLAG_IN_CONFIRMATION = "20";

    public static final String ORDER_FLAG_HAS_BEEN_DETERMINED = "30";

    public static final String ORDER_FLAG_HAS_BEEN_CANCELED = "40";

    /**
     * 订单类型：1 抢单推送 2 竞价推送
     */
    public static final String ORDER_TYPE_PUSH = "1";

    /**
     * getStrikePrice tests orderType against this code; any other value, including ORDER_TYPE_PUSH
     * or null, makes it return "".
     */
    public static final String ORDER_TYPE_OFFER = "2";

    /**
     * 探车单是否参见状态: 0 未参加
     */
    public static final String ORDER_NOT_RESPONSE = "0";
    /**
     * getStrikePrice requires isResponse to equal this value before it exposes a price.
     */
    public static final String ORDER_RESPONSE = "1";

    /**
     * 订单是否处于参见过程中
     */
    public static final String ORDER_OUT_GROUP = "0";
    public static final String ORDER_IN_GROUP = "1";

    /**
     * 订单是否确认：是否确认 1 确认 0 未确认
     */
    public static final String ORDER_CONFIRM = "1";
    public static final String ORDER_UNCONFIRM = "0";

    public static DataOrderPush objectFromData(String str) {

        return new Gson().fromJson(str, DataOrderPush.class);
    }

    /**
     * 对方让价单推送信息：让价价格
     */
    private String strikePrice;

    /**
     * Trace: orderType "2", isResponse "1", strikePrice "150" returns "150". The same with
     * strikePrice "0", empty or null returns "". orderType "1" returns "" whatever the price. A
     * non-empty result is therefore the only case that carries a price, and callers need not
     * repeat these checks.
     */
    public String getStrikePrice() {
        if (!TextUtils.equals(ORDER_TYPE_OFFER, orderType)) {

            return "";
        } else if (!TextUtils.equals(ORDER_RESPONSE, isResponse)) {

            return "";
        } else if (!TextUtils.isEmpty(strikePrice)) {

            // "0" is treated like an absent price; any other text, including "0.00", passes
            // through unchanged.
            return TextUtils.equals("0", strikePrice) ? "" : strikePrice;
        } else {

            return "";
        }
    }

    /**
     * Filled only by deserialization, since it has no setter, and read only through
     * isCertificateStatusAlready.
     */
    private String verifyStatus;

    /**
     * True only for exactly "1"; null or any other code gives false.
     */
    public boolean isCertificateStatusAlready() {

        return TextUtils.equals("1", verifyStatus);
    }

    /**
     * Starts empty, so a missing goodsInfo key gives an empty list; an explicit JSON null or
     * setGoodsInfo(null) still leaves null.
     */
    private List<GoodsInfoEntity> goodsInfo = new ArrayList<>();

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public void setLoadStartTime(String loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setLoadEndTime(String loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderFlagDesc(String orderFlagDesc) {
        this.orderFlagDesc = orderFlagDesc;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setInGroup(String inGroup) {
        this.inGroup = inGroup;
    }

    public void setIsResponse(String isResponse) {
        this.isResponse = isResponse;
    }

    public void setGoodsInfo(List<GoodsInfoEntity> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    private String companyId;
    private String orderId;
    private String orderType;
    private String userName;
    private String userPhone;
    private String fromCity;
    private String toCity;
    private String loadStartTime;
    private String loadEndTime;
    private String carType;
    private String carLength;
    private String deliveryPrice;
    private String remark;
    private String createTime;
    private String orderFlag;
    private String orderFlagDesc;
    private String isConfirm;
    private String inGroup;
    private String isResponse;

    public String getCompanyId() {
        return companyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getFromCity() {
        return fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public String getLoadStartTime() {
        return loadStartTime;
    }

    public String getLoadEndTime() {
        return loadEndTime;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public String getOrderFlagDesc() {
        return orderFlagDesc;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public String getInGroup() {
        return inGroup;
    }

    public String getIsResponse() {
        return isResponse;
    }

    public List<GoodsInfoEntity> getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * One goods attachment with a path string and a type string; nothing here validates either
     * value.
     */
    public static class GoodsInfoEntity extends BaseItem {

        @Override
        public String toString() {
            return "GoodsInfoEntity{" +
                    "path='" + path + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        private String path;
        private String type;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
