/*
 * Holds the contact-person detail payload that Gson parses from JSON. The top level has company
 * and boss fields and a SettleInfoEntity with totals. Inside that is a list of UnsettledListEntity
 * batches, each with its own list of city strings. Each of the three objectFromData factories
 * parses one level on its own, so a caller can parse the whole tree from the top or just a
 * fragment for a nested level. Amounts and times stay as the strings the JSON carries; nothing
 * here converts or checks them.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.talritix.driver.volley.BaseListItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情
 */

public class DataContactPersonDetailItem extends BaseListItem {

    private String companyId;
    private String bossName;
    private String bossPhone;
    private String companyAddress;
    /**
     * Starts as an empty SettleInfoEntity. When Gson builds the object through the no-arg
     * constructor and the JSON has no settleInfo key, getSettleInfo returns this empty object
     * rather than null. An explicit JSON null or setSettleInfo(null) still replaces it with null.
     */
    private SettleInfoEntity settleInfo = new SettleInfoEntity();

    /**
     * Builds a new Gson on each call and maps JSON keys to fields by their exact names, so a key
     * that differs from every field name is dropped without error.
     */
    public static DataContactPersonDetailItem objectFromData(String str) {

        return new Gson().fromJson(str, DataContactPersonDetailItem.class);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public void setBossPhone(String bossPhone) {
        this.bossPhone = bossPhone;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setSettleInfo(SettleInfoEntity settleInfo) {
        this.settleInfo = settleInfo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getBossName() {
        return bossName;
    }

    public String getBossPhone() {
        return bossPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public SettleInfoEntity getSettleInfo() {
        return settleInfo;
    }

    public static class SettleInfoEntity extends BaseItem {

        /**
         * total, unsettled and settled stay strings, so any sum or comparison needs the caller to
         * parse them first.
         */
        private String total;
        private String unsettled;
        private String settled;
        /**
         * Same empty default as settleInfo: a missing unsettledList key gives an empty list, so
         * callers can iterate without a null check unless the JSON sends null.
         */
        private List<UnsettledListEntity> unsettledList = new ArrayList<>();

        public static SettleInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, SettleInfoEntity.class);
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUnsettled(String unsettled) {
            this.unsettled = unsettled;
        }

        public void setSettled(String settled) {
            this.settled = settled;
        }

        public void setUnsettledList(List<UnsettledListEntity> unsettledList) {
            this.unsettledList = unsettledList;
        }

        public String getTotal() {
            return total;
        }

        public String getUnsettled() {
            return unsettled;
        }

        public String getSettled() {
            return settled;
        }

        public List<UnsettledListEntity> getUnsettledList() {
            return unsettledList;
        }

        public static class UnsettledListEntity extends BaseItem {

            private String batchId;
            private String batchNum;
            private String createTime;
            private String unsettlePrice;
            /**
             * Empty by default like unsettledList, so a batch without siteCity still yields an
             * empty list; each entry is a plain string.
             */
            private List<String> siteCity = new ArrayList<>();

            public static UnsettledListEntity objectFromData(String str) {

                return new Gson().fromJson(str, UnsettledListEntity.class);
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public void setBatchNum(String batchNum) {
                this.batchNum = batchNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUnsettlePrice(String unsettlePrice) {
                this.unsettlePrice = unsettlePrice;
            }

            public void setSiteCity(List<String> siteCity) {
                this.siteCity = siteCity;
            }

            public String getBatchId() {
                return batchId;
            }

            public String getBatchNum() {
                return batchNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUnsettlePrice() {
                return unsettlePrice;
            }

            public List<String> getSiteCity() {
                return siteCity;
            }
        }
    }
}
