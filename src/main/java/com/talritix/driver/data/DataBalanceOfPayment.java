/*
 * Groups payment entries under one time label and keeps running income and pay totals as strings.
 * addInfo appends an entry and adds its amount to pay when negative, otherwise to income.
 * getAbsIncome and getAbsPay format the totals as positive amounts with CommonUtils.formatAmount.
 * setDatas, setIncome and setPay replace values without recomputing anything, so the totals
 * reflect only entries passed through addInfo.
 */
package com.talritix.driver.data;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class DataBalanceOfPayment extends BaseItem {

    private String time;//时间
    private String income="0.00";//收入
    private String pay="0.00";//支出
    private List<DataBalanceOfPaymentInfo> datas=new ArrayList<DataBalanceOfPaymentInfo>();

    /**
     * Scratch values used only inside addInfo, reloaded from the strings on every call.
     */
    Float incomeFloat;
    Float payFloat;

    @Override
    public String toString() {
        return "DataBalanceOfPayment{" +
                ", time='" + time + '\'' +
                ", income='" + income + '\'' +
                ", pay='" + pay + '\'' +
                ", datas=" + datas +
                '}';
    }


    public List<DataBalanceOfPaymentInfo> getDatas() {
        return datas;
    }

    public void addInfo(DataBalanceOfPaymentInfo info){
        datas.add(info);
        // Float.valueOf throws NumberFormatException for a non-numeric amount, and by then the
        // entry is already in datas.
        Float amount = Float.valueOf(info.getAmount());
        payFloat=Float.valueOf(pay);
        incomeFloat = Float.valueOf(income);
        // Zero counts as income; pay "0.00" plus amount "-23.5" becomes "-23.5", and income "0.00"
        // plus "10" becomes "10.0", because the total is stored with Float.toString.
        if (Float.valueOf(amount)<0){
            payFloat+=amount;
            pay=payFloat+"";
        }else {
            incomeFloat+=amount;
            income = incomeFloat+"";
        }

    }
    public void setDatas(List<DataBalanceOfPaymentInfo> datas) {
        this.datas = datas;
    }

    public String getIncome() {
        return income;
    }
    public String getAbsIncome(){
        return CommonUtils.formatAmount(Math.abs(Float.valueOf(income)));
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getAbsPay() {
        Float p = Float.valueOf(pay);
        if (p<0){
            p=Math.abs(p);
        }
        // A zero total returns the fixed "0.00" without calling formatAmount.
        if (p==0){
            return "0.00";
        }
        return CommonUtils.formatAmount(p);
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * amount : 23.00
     * balance : 0.00
     * bill_id : 1
     * create_time : 1443145634
     * type : order
     */
    public class DataBalanceOfPaymentInfo extends BaseItem {
        /**
         * Inner, non-static class, so creating one needs an enclosing DataBalanceOfPayment; amount
         * and balance default to "0", so addInfo can still parse an entry whose amount was never
         * set.
         */
        private String type;//支出类型
        private String amount="0";//金额
        private String balance="0";//余额
        private String billId;//ID
        private String createTime="";

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBill_id() {
            return billId;
        }

        public void setBill_id(String billId) {
            this.billId = billId;
        }

        public String getCreate_time() {
            return createTime;
        }

        public void setCreate_time(String createTime) {
            this.createTime = createTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


}
