/*
 * Holds one delivery order: its numbers, pickup place and contact, goods size, money fields,
 * receipt images, cost lines and a status code. orderFlag is checked against the string status
 * constants in canSelected, and getShowOrderNum picks which order number to display. A copy
 * constructor carries most fields over to a new instance, and selectStatus is a plain int that the
 * copy leaves at zero.
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

public class OrderInfo extends BaseItem {
    /**
     * Status codes are strings, so canSelected matches them against orderFlag with equals.
     */
    public static final String NOT_COMFIRM = "3000";  //未确认
    public static final String NOT_START = "4000";    //未开始
    public static final String STARTED = "5000";     //已开始
    public static final String SIGN = "6000"; //已签收
    public static final String UNSIGN = "7000"; //未签收

    private String orderNum;
    private String receiptNum;
    private String pickupAddress;
    private String goodsNum;
    private String volume;
    private String weight;
    private String scheduleIndex;
    private String pickupLng;
    private String pickupLat;
    private String status;
    private String orderFlag;
    private String pickupPhone;
    private String pickupName;
    private String needPay;
    private String collectMoney;
    /**
     * These three start as empty strings rather than null, and getShowOrderNum's empty check falls
     * back to orderNum when originalOrderNum stays empty.
     */
    private String originalOrderNum = "";
    private String address = "";
    private String orderQR = "";

    /**
     * Both lists stay null until they are set or filled by parsing, so callers must check before
     * iterating.
     */
    private ArrayList<String> receiptUrl;
    private ArrayList<CostsBean> costs;


    private String isUpload;
    private String remark;
    private String companyId;

    private String orderPrice;

    private String orderType;

    private String uploadType;

    /**
     * Defaults to 0 and is not carried over by the copy constructor.
     */
    private int selectStatus;

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderQR() {
        return orderQR;
    }

    public void setOrderQR(String orderQR) {
        this.orderQR = orderQR;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public ArrayList<String> getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(ArrayList<String> receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public ArrayList<CostsBean> getCosts() {
        return costs;
    }

    public void setCosts(ArrayList<CostsBean> costs) {
        this.costs = costs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public OrderInfo(){

    }

    /**
     * Copies fields one by one, and a null argument throws. orderQR, receiptUrl, isUpload,
     * orderType, uploadType and selectStatus are not copied, so they keep their defaults: orderQR
     * is empty, selectStatus is 0 and the rest are null. costs is assigned by reference, so both
     * objects share one list and a change made through either shows in both.
     */
    public OrderInfo(OrderInfo orderInfo){
        this();
        this.orderNum = orderInfo.orderNum;
        this.pickupAddress = orderInfo.pickupAddress;
        this.goodsNum = orderInfo.goodsNum;
        this.volume = orderInfo.volume;
        this.weight = orderInfo.weight;
        this.scheduleIndex = orderInfo.scheduleIndex;
        this.pickupLng = orderInfo.pickupLng;
        this.pickupLat = orderInfo.pickupLat;
        this.status = orderInfo.status;
        this.orderFlag = orderInfo.orderFlag;
        this.pickupPhone = orderInfo.pickupPhone;
        this.pickupName =orderInfo.pickupName;
        this.needPay = orderInfo.needPay;
        this.collectMoney = orderInfo.collectMoney;
        this.address = orderInfo.address;
        this.receiptNum = orderInfo.receiptNum;
        this.originalOrderNum = orderInfo.originalOrderNum;
        this.costs = orderInfo.costs;
        this.remark = orderInfo.remark;
        this.companyId = orderInfo.companyId;
        this.orderPrice = orderInfo.orderPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPickupLng() {
        return pickupLng;
    }

    public void setPickupLng(String pickupLng) {
        this.pickupLng = pickupLng;
    }

    public String getPickupLat() {
        return pickupLat;
    }

    public void setPickupLat(String pickupLat) {
        this.pickupLat = pickupLat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getPickupPhone() {
        return pickupPhone;
    }

    public void setPickupPhone(String pickupPhone) {
        this.pickupPhone = pickupPhone;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    /**
     * 代收货款
     */
    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }

    /**
     * Returns originalOrderNum when it is non-empty, otherwise orderNum. For example,
     * originalOrderNum "" with orderNum "A1" gives "A1", and a null originalOrderNum also falls
     * back.
     */
    public String getShowOrderNum() {
        return TextUtils.isEmpty(originalOrderNum) ? orderNum : originalOrderNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * True only when orderFlag equals STARTED, UNSIGN or NOT_START. NOT_COMFIRM, SIGN, any other
     * code and null all give false. The constants sit on the left of equals, so a null orderFlag
     * does not throw.
     */
    public boolean canSelected(){

        if(STARTED.equals(orderFlag)){
            return true;
        }

        if(UNSIGN.equals(orderFlag)){
            return true;
        }

        if(NOT_START.equals(orderFlag)){
            return true;
        }

        return false;
    }

    /**
     * One cost line, holding an amount and a description, both kept as strings.
     */
    public static class CostsBean {
        private String amount;
        private String desc;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
