/*
 * Holds the reply to an order-execution request: flags, an error message, amount, phone and three
 * order counts. isAllSigned and canFinish derive completion from the counts alone, and toString
 * prints every field.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

public class ExcuteOrderResponseItem extends BaseItem {

    private String flag;
    private String orderFlag;
    /**
     * Total number of orders, which the two checks below compare against signCount and
     * unsignCount.
     */
    private int orderCount;
    private int signCount;
    private int unsignCount;
    private String settle_flag;
    private String errmsg;
    private String amount;
    private String phone;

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
     * True when the signed count equals the total, for example 5 of 5. unsignCount plays no part
     * here. Zero orders with zero signed also gives true.
     */
    public boolean isAllSigned() {
        return signCount == orderCount;
    }

    /**
     * True when signed and unsigned together cover every order. For example, 3 signed plus 2
     * unsigned of 5 gives true, while 3 plus 1 of 5 leaves one order open and gives false. A count
     * that overshoots, such as 4 plus 2 of 5, also gives false.
     */
    public boolean canFinish() {
        return signCount + unsignCount == orderCount;
    }

    @Override
    public String toString() {
        return "ExcuteOrderResponseItem{" +
                "flag='" + flag + '\'' +
                ", orderFlag='" + orderFlag + '\'' +
                ", orderCount=" + orderCount +
                ", signCount=" + signCount +
                ", unsignCount=" + unsignCount +
                ", settle_flag='" + settle_flag + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", amount='" + amount + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
