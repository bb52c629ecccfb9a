/*
 * Data holder for one task as used in the detail and list screens. Every code field is a String,
 * so checks must use string equality, such as "1".equals(batchType), not numeric comparison. Only
 * flag and the order, sign and unsign counts have setters; all other values stay as received.
 * getOrders returns the held list itself, so changes made through it alter this object.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

/**
 * 同城/统仓任务详情，也是任务列表项
 */
public class BatchInfo extends BaseItem {

    private String batchId;
    private String batchNum;
    /**
     * "1" 配送，"2" 提货，其他 干线
     */
    private String batchType;
    private String billId;
    private String companyId;
    private String createTime;
    /**
     * "0" 可直接执行，否则先预确认
     */
    private String driver_settle;
    /**
     * 任务状态 1500/3000/4000/5000/6000/7000
     */
    private String flag;
    private String income;
    private String payDone;
    private String preSubsidy;
    private String remark;
    /**
     * "1" 中转单
     */
    private String routeFlag;
    private String siteName;
    private String openGpsDesc;
    private int lastOrderIndex;
    /**
     * Each count is stored on its own; setting one does not change the others, so a caller
     * changing progress must set each count it affects.
     */
    private int orderCount;
    private int signCount;
    private int unsignCount;
    private ArrayList<OrderInfo> orders;
    /**
     * The GPS flags are independent booleans and are false when not set.
     */
    private boolean mustOpenGPS;
    private boolean noticeOpenGPS;
    private boolean showDetail;

    public String getBatchId() {
        return batchId;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public String getBatchType() {
        return batchType;
    }

    public String getBillId() {
        return billId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDriver_settle() {
        return driver_settle;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Overwrites the status locally; use one of the status codes listed on the field.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIncome() {
        return income;
    }

    public String getPayDone() {
        return payDone;
    }

    public String getPreSubsidy() {
        return preSubsidy;
    }

    public String getRemark() {
        return remark;
    }

    public String getRouteFlag() {
        return routeFlag;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getOpenGpsDesc() {
        return openGpsDesc;
    }

    public int getLastOrderIndex() {
        return lastOrderIndex;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getUnsignCount() {
        return unsignCount;
    }

    public void setUnsignCount(int unsignCount) {
        this.unsignCount = unsignCount;
    }

    public ArrayList<OrderInfo> getOrders() {
        return orders;
    }

    public boolean isMustOpenGPS() {
        return mustOpenGPS;
    }

    public boolean isNoticeOpenGPS() {
        return noticeOpenGPS;
    }

    public boolean isShowDetail() {
        return showDetail;
    }
}
