/*
 * Detail holder whose display rows come as a title and content list rather than fixed fields, so
 * extra rows need no new getters. Only the trade type, amount and batch references remain named
 * fields.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.List;

/**
 * 收支明细详情：标题-内容列表
 */
public class DataBalanceOfPaymentDetailV2 extends BaseItem {

    private String tradeType;
    private String amount;
    private String batchId;
    private String batchType;
    private String companyId;
    private List<ListEntity> list;

    public String getTradeType() {
        return tradeType;
    }

    public String getAmount() {
        return amount;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getBatchType() {
        return batchType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One display row: a title with its content, both plain strings.
     */
    public static class ListEntity extends BaseItem {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
