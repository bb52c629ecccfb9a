/*
 * Data holder for one income or expense record. All values are strings as received, including
 * amount and balance, so arithmetic needs parsing first. showKeys names which of these fields a
 * screen should display; the getters do no filtering themselves.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.List;

/**
 * 收支明细详情；showKeys 列出要显示的字段
 */
public class DataBalanceOfPaymentDetail extends BaseItem {

    private String type;
    private String amount;
    private String tradeNumber;
    private String direct;
    private String time;
    private String balance;
    private String carBatch;
    private String carBatchId;
    private String carBatchType;
    private String companyId;
    private String remark;
    private String status;
    private List<String> showKeys;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getDirect() {
        return direct;
    }

    public String getTime() {
        return time;
    }

    public String getBalance() {
        return balance;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarBatchId() {
        return carBatchId;
    }

    public String getCarBatchType() {
        return carBatchType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getShowKeys() {
        return showKeys;
    }
}
