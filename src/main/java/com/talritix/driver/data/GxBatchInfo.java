/*
 * Holds a whole task detail as one tree: batch number, time, flags, GPS settings, a cost block, a
 * goods summary, sites and orders. Each nested class mirrors one JSON object and, like the outer
 * class, has getters only, so nothing here changes after mapping. Status-like fields stay strings
 * that callers compare as text. The one exception is isClosedAccount, which turns a status code
 * into a boolean.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 干线任务详情
 */
public class GxBatchInfo extends BaseItem {

    private String batchNum;
    private String time;
    /**
     * "0" 待发车，"1" 待到达，"2" 已到达
     */
    private String driverFlag;
    private String routeFlag;
    private String openGpsDesc;
    /**
     * Both flags are primitive booleans, so a response that lacks them reads as false rather than
     * null.
     */
    private boolean mustOpenGPS;
    private boolean noticeOpenGPS;
    /**
     * Nothing here initialises these four fields, so each stays null unless mapping fills it.
     */
    private CostsInfoBean costsInfo;
    private GoodsInfoBean goodsInfo;
    private List<SiteInfoBean> siteInfo;
    private List<OrdersBean> orders;

    public String getBatchNum() {
        return batchNum;
    }

    public String getTime() {
        return time;
    }

    public String getDriverFlag() {
        return driverFlag;
    }

    public String getRouteFlag() {
        return routeFlag;
    }

    public String getOpenGpsDesc() {
        return openGpsDesc;
    }

    public boolean isMustOpenGPS() {
        return mustOpenGPS;
    }

    public boolean isNoticeOpenGPS() {
        return noticeOpenGPS;
    }

    public CostsInfoBean getCostsInfo() {
        return costsInfo;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public List<SiteInfoBean> getSiteInfo() {
        return siteInfo;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * totalPrice is a single string. allPrice lists named cost items, each with its own pay,
     * totalPrice, billId and settlement status.
     */
    public static class CostsInfoBean extends BaseItem {

        private String totalPrice;
        private List<AllPriceBean> allPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<AllPriceBean> getAllPrice() {
            return allPrice;
        }

        public static class AllPriceBean extends BaseItem {

            private String name;
            private String pay;
            /**
             * "1" 已结清，"0" 未结清
             */
            private String status;
            private String totalPrice;
            private String billId;
            /**
             * showDetail is a primitive boolean, so it is false when absent.
             */
            private boolean showDetail;

            public String getName() {
                return name;
            }

            public String getPay() {
                return pay;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public String getBillId() {
                return billId;
            }

            /**
             * Returns true only when status is exactly "1". "0", null or any other text gives
             * false, so an unknown status reads as unsettled.
             */
            public boolean isClosedAccount() {
                return "1".equals(status);
            }

            public boolean isShowDetail() {
                return showDetail;
            }
        }
    }

    /**
     * The goods totals are strings, so any arithmetic on them requires the caller to parse them
     * first.
     */
    public static class GoodsInfoBean extends BaseItem {

        private String totalNum;
        private String totalReceipt;
        private String totalVolume;
        private String totalWeight;
        private String remark;

        public String getTotalNum() {
            return totalNum;
        }

        public String getTotalReceipt() {
            return totalReceipt;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public String getTotalWeight() {
            return totalWeight;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * One site with its city, name and telephone, all unparsed strings.
     */
    public static class SiteInfoBean extends BaseItem {

        private String city;
        private String name;
        private String telephone;

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }
    }

    /**
     * One order in the batch, with its pickup contact, sign state, upload type, cost lines and
     * receipt URLs.
     */
    public static class OrdersBean extends BaseItem {

        private String address;
        private String companyId;
        private String orderFlag;
        private String orderNum;
        private String pickupName;
        private String pickupPhone;
        /**
         * "0" 未签收，"1" 已签收
         */
        private String isSign;
        /**
         * "0" 无需回单
         */
        private String uploadType;
        private List<CostsBean> costs;
        /**
         * Declared as ArrayList rather than List, so getReceiptUrl can be passed where an
         * ArrayList is required without copying.
         */
        private ArrayList<String> receiptUrl;

        public String getAddress() {
            return address;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getOrderFlag() {
            return orderFlag;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPickupName() {
            return pickupName;
        }

        public String getPickupPhone() {
            return pickupPhone;
        }

        /**
         * Returns the raw "0" or "1" text rather than a boolean, so callers must compare strings.
         */
        public String getIsSign() {
            return isSign;
        }

        public String getUploadType() {
            return uploadType;
        }

        public List<CostsBean> getCosts() {
            return costs;
        }

        public ArrayList<String> getReceiptUrl() {
            return receiptUrl;
        }

        /**
         * One cost line of an order: an amount string and its description.
         */
        public static class CostsBean extends BaseItem {

            private String amount;
            private String desc;

            public String getAmount() {
                return amount;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
