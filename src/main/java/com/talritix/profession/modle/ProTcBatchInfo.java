/*
 * Models a batch detail parsed with Gson: batch ids, create time, driver flag, type, paid and
 * total price, remark, car batch and the orders. Each class offers objectFromData, which parses a
 * JSON string into that class with a fresh Gson. Field names must match the JSON keys. Orders
 * carry an address, receipt data, costs, contact, a status flag and a selection state.
 */
package com.talritix.profession.modle;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.List;

public class ProTcBatchInfo extends BaseItem {

    public String bBasicId;
    public String bLinkId;
    public String createTime;
    public String driverFlag;
    public String type;
    public String payPrice;
    public String totalPrice;
    public String remark;
    public String carBatch;

    public List<OrdersEntity> orders;
    public static ProTcBatchInfo objectFromData(String str) {

        return new Gson().fromJson(str, ProTcBatchInfo.class);
    }


    public static class OrdersEntity extends BaseItem {

        public String address;//收货地址
        public String receiptNum;//回单号
        public List<ImgEntity> receiptUrl;//回单地址

        public List<CostsEntity> costs;
        public String remark;
        public String userName;
        public String userPhone;
        public String uploadType;
        public String orderNum;
        public String companyId;
        public String orderFlag;

        public String odBasicId;
        public String odLinkId;

        /**
         * An int, so it reads as 0 when the JSON omits it.
         */
        public int selectState;//批量操作选择的状态 0为默认，1为选中， 2为不能选

        /**
         * 签收状态
         * @return true已签收
         */
        public boolean isSign () {
            // Signed means orderFlag equals 6000; a null flag gives false.
            return TextUtils.equals(orderFlag, "6000");
        }

        public static OrdersEntity objectFromData(String str) {

            return new Gson().fromJson(str, OrdersEntity.class);
        }


        /**
         * One cost line with an amount and a description.
         */
        public static class CostsEntity  extends BaseItem{

            public String amount;
            public String desc;

            public static CostsEntity objectFromData(String str) {

                return new Gson().fromJson(str, CostsEntity.class);
            }
        }

        public static class ImgEntity  extends BaseItem{

            public String name;
            public String path;

            public static ImgEntity objectFromData(String str) {

                return new Gson().fromJson(str, ImgEntity.class);
            }
        }
    }
}
