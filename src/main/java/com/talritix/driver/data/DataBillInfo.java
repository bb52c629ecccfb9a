/*
 * Bill list response: BillItem entries on top of BaseListItem. Each entry holds one record with
 * month, date parts, amount, descriptions, settlement status, type and batch references, all as
 * strings or string lists.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.talritix.driver.volley.BaseListItem;

import java.util.List;

/**
 * 账单列表
 */
public class DataBillInfo extends BaseListItem {

    private List<BillItem> list;

    public List<BillItem> getList() {
        return list;
    }

    public static class BillItem extends BaseItem {

        private String month;
        /**
         * [0] 星期，[1] 月-日
         */
        private List<String> date;
        /**
         * "1" 收入，"0" 支出
         */
        private String incomeFlag;
        private String amount;
        private List<String> desc;
        /**
         * "2" 已结算
         */
        private String settleStatus;
        private String settleStatusDesc;
        /**
         * "10" 干线，"20" 统仓，其他 同城
         */
        private String type;
        private String batchId;
        private String batchNum;
        private String companyId;

        public String getMonth() {
            return month;
        }

        public List<String> getDate() {
            return date;
        }

        public String getIncomeFlag() {
            return incomeFlag;
        }

        public String getAmount() {
            return amount;
        }

        public List<String> getDesc() {
            return desc;
        }

        public String getSettleStatus() {
            return settleStatus;
        }

        public String getSettleStatusDesc() {
            return settleStatusDesc;
        }

        public String getType() {
            return type;
        }

        public String getBatchId() {
            return batchId;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public String getCompanyId() {
            return companyId;
        }
    }
}
