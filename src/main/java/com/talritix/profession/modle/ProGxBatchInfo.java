/*
 * Models a batch detail parsed from JSON with Gson: batch ids and flags, a cost summary, goods
 * totals, the sites involved, and the orders with their costs and receipt images. Every class has
 * a static objectFromData that parses a JSON string into that class, so any nested part can be
 * read on its own. No field carries a serialized-name mapping, so public field names must match
 * the JSON keys.
 */
package com.talritix.profession.modle;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.List;

public class ProGxBatchInfo extends BaseItem {

    public String bBasicId;

    public String carBatch;
    public CostsInfoEntity costsInfo;
    public String createTime;
    public String driverFlag;
    public GoodsInfoEntity goodsInfo;
    public String inRouteFlag;
    public List<OrdersEntity> orders;
    public String remark;
    public String singleSite;
    public List<SiteInfoEntity> siteInfo;
    public String type;
    public String transDirect;

    /**
     * Builds a new Gson on each call; malformed JSON throws, and a null or empty string returns
     * null.
     */
    public static ProGxBatchInfo objectFromData(String str) {

        return new Gson().fromJson(str, ProGxBatchInfo.class);
    }

    /**
     * Total price plus the per-item price lines; toString prints both.
     */
    public static class CostsInfoEntity extends BaseItem {

        public String totalPrice;
        public List<AllPriceEntity> allPrice;

        @Override
        public String toString() {
            return "CostsInfoEntity{" +
                    "allPrice=" + allPrice +
                    ", totalPrice='" + totalPrice + '\'' +
                    '}';
        }

        public static CostsInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, CostsInfoEntity.class);
        }

        /**
         * One price line with its name, amount due, amount paid, status and total, all kept as
         * strings.
         */
        public static class AllPriceEntity extends BaseItem {

            public String name;
            public String needPay;
            public String pay;
            public String status;
            public String totalPrice;

            public static AllPriceEntity objectFromData(String str) {

                return new Gson().fromJson(str, AllPriceEntity.class);
            }
        }
    }

    /**
     * Totals of pieces, receipts, volume and weight for the batch, as strings.
     */
    public static class GoodsInfoEntity extends BaseItem {

        public String totalNum;
        public String totalReceipt;
        public String totalVolume;
        public String totalWeight;


        public static GoodsInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, GoodsInfoEntity.class);
        }
    }

    /**
     * One site of the batch with its link id, city, name, phone, type and flag.
     */
    public static class SiteInfoEntity extends BaseItem {

        public String bLinkId;
        public String city;
        public String desc;
        public String flag;
        public String name;
        public String telephone;
        public String type;

        public static SiteInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, SiteInfoEntity.class);
        }
    }

    /**
     * One order of the batch with its address, recipient, costs, receipt number and images, and
     * its status in orderFlag.
     */
    public static class OrdersEntity extends BaseItem {

        public String address;
        public String companyId;
        public List<CostsEntity> costs;
        /**
         * Raw string from JSON; the isSign method below does not read it.
         */
        public String isSign;
        public String odBasicId;
        public String odLinkId;
        public String orderFlag;
        public String orderNum;
        public String receiptNum;
        public List<ImgEntity> receiptUrl;
        public String remark;
        public String signSt;
        public String uploadType;
        public String userName;
        public String userPhone;

        /**
         * 签收状态
         * @return true已签收
         */
        public boolean isSign () {
            // Signed means orderFlag equals 6000, the same code as SIGN in ProOrderInfo; a null
            // flag gives false.
            return TextUtils.equals(orderFlag, "6000");
        }

        public static OrdersEntity objectFromData(String str) {

            return new Gson().fromJson(str, OrdersEntity.class);
        }

        public static class CostsEntity extends BaseItem {

            public String amount;
            public String desc;

            @Override
            public String toString() {
                return "CostsEntity{" +
                        "amount='" + amount + '\'' +
                        ", desc='" + desc + '\'' +
                        '}';
            }

            public static CostsEntity objectFromData(String str) {

                return new Gson().fromJson(str, CostsEntity.class);
            }
        }

        public static class ImgEntity extends BaseItem {

            public String name;
            public String path;

            public static ImgEntity objectFromData(String str) {

                return new Gson().fromJson(str, ImgEntity.class);
            }
        }
    }
}
