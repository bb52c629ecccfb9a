/*
 * Holds the result of an order execution request: contact phone, fee, settlement code, error
 * message, two next-step flags, and the counts of all orders, signed orders and refused orders.
 * isAllSigned and canFinish derive the batch state from those counts.
 */
package com.talritix.profession.modle;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.annotations.SerializedName;

public class ProExcuteOrderInfo extends BaseItem {


    private String phone;	//string	联系人电话
    private String amount;	//float	送货费
    private String settle_flag;	//string	结算方式	3010：现付 3020：月结 3040：回单付 3030：到付 3170:票结
    private String errmsg;	//string	错误信息
    /**
     * The JSON keys bNextFlag and odNextFlag fill flag and orderFlag.
     */
    @SerializedName("bNextFlag")
    private String flag;

    @SerializedName("odNextFlag")
    private String orderFlag;

    private int orderCount;			//订单总数

    private int signCount;			//已签收

    private int unsignCount;		//拒收

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSettle_flag() {
        return settle_flag;
    }

    public void setSettle_flag(String settle_flag) {
        this.settle_flag = settle_flag;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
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



    /**
     * True only when the signed count equals the order count, e.g. 3 signed of 3; zero orders with
     * zero signed also gives true.
     */
    public boolean isAllSigned() {
        return this.signCount == this.orderCount;
    }

    /**
     * True when each order is either signed or refused, e.g. 3 signed plus 2 refused of 5 is true,
     * while 3 plus 1 of 5 is false.
     */
    public boolean canFinish(){
        return this.signCount + this.unsignCount == this.orderCount;
    }
}
