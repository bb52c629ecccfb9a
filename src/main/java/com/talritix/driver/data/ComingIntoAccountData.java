/*
 * Gson model of one batch record: company, type, remaining amount, flag, site and creation time,
 * plus its orders. No field carries @SerializedName, so JSON keys must match the field names.
 * objectFromData parses a single record; ComingIntoAccountItem holds the list of them.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.List;

public class ComingIntoAccountData extends BaseItem{
    private String batchId;
    private String batchNum;
    private String companyId;
    private String companyName;
    private String type;
    /**
     * Kept as text exactly as received; any arithmetic needs parsing first.
     */
    private String leftAmount;
    private String flag;
    private String siteName;//对账部门名字
    /**
     * Stays a string in whatever format the JSON sends.
     */
    private String createTime;

    public static ComingIntoAccountData objectFromData(String str) {

        return new Gson().fromJson(str, ComingIntoAccountData.class);
    }


    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public void setOrders(List<OrdersEntity> orders) {
        this.orders = orders;
    }

    /**
     * Declared among the accessors but still an ordinary field; Gson fills it from the orders key
     * and leaves it null when that key is absent.
     */
    private List<OrdersEntity> orders;

    public List<OrdersEntity> getOrders() {
        return orders;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Static nested class that, unlike the outer class, does not extend BaseItem; each order
     * carries only an address and a remark.
     */
    public static class OrdersEntity {
        private String address;
        private String remark;
        public static OrdersEntity objectFromData(String str) {

            return new Gson().fromJson(str, OrdersEntity.class);
        }
        public void setAddress(String address) {
            this.address = address;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }
    }

}
