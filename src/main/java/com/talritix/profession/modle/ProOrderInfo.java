/*
 * Holds one order as read from JSON with Gson and as edited by the app: ids, price, type, upload
 * and receipt data, addresses, pickup details, costs, a status flag and a selection state for
 * batch operations. Several fields take snake_case JSON keys through SerializedName; the rest use
 * their own names. getShowOrderNum picks the number to display, and canSelected uses orderFlag to
 * decide whether the order may join a batch selection. The copy constructor duplicates the pickup
 * and status fields. The four status constants carry the same codes as ProDriverState.
 */
package com.talritix.profession.modle;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProOrderInfo extends BaseItem {

    /**
     * or_basic_id and or_link_id fill orBasicId and orderId; orderId holds the link id, while the
     * order number sits in orderNum.
     */
    @SerializedName("or_basic_id")
    private String orBasicId;
    @SerializedName("or_link_id")
    private String orderId;

    /**
     * Total price as a string, taken from total_price.
     */
    @SerializedName("total_price")
    private String orderPrice;
    private String orderType;

    @SerializedName("upload_type")
    private String uploadType;  //【label 直单】



    private String isUpload;

    private String remark; //【label 备注】

    @SerializedName("cee_addr")
    private String address = "";

    private String orderQR = "";

    /**
     * Has no setter here; it comes from the originalOrderNum JSON key and is read by
     * getShowOrderNum.
     */
    private String originalOrderNum = ""; //【label 原始单号】

    @SerializedName("order_num")
    private String orderNum; //【label 订单编号】

    private String pickupAddress;  //【label 提货地址】

    private String goodsNum;  //【label 上取时的包裹数】

    private String volume;  //【label 上取方:体积】

    private String weight;  //【label 上取方:重量】

    /**
     * Has no accessor; only the copy constructor reads it.
     */
    private String scheduleIndex;

    private String pickupLng;            //【经度】
    private String pickupLat;            //【纬度】

    private String status;  //【订单状态 status ,已提货 已到货 已配送 已签收】
    /**
     * Compared against the four constants below by canSelected.
     */
    @SerializedName("order_flag")
    private String orderFlag;
    /**
     * 4000, 5000, 6000 and 7000 match NOT_START, STARTED, SIGN and UNSIGN in ProDriverState.
     */
    public final static String NOT_START="4000";        //待取货
    public final static String STARTED="5000";        //取货中
    public final static String SIGN="6000";                //已送货
    public final static String UNSIGN="7000";        //拒收

    private String pickupPhone;  //【label 送货电话】

    private String pickupName;  //【label 取货人】


    @SerializedName("receipt_num")
    private String receiptNum;
    /**
     * Receipt images here are plain strings, unlike the name/path objects of the batch models.
     */
    private ArrayList<String> receiptUrl;
    private ArrayList<CostsBean> costs;

    private String needPay;  //【label 需付款】
    private String collectMoney;  //【label 代收货款】

    /**
     * An int, so it is 0 when never set.
     */
    private int selectStatus; //用户批量操作选择的状态 0为默认，1为选中， 2为不能选

    public String getOrBasicId() {
        return orBasicId;
    }

    public void setOrBasicId(String orBasicId) {
        this.orBasicId = orBasicId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getOrderQR() {
        return orderQR;
    }

    public void setOrderQR(String orderQR) {
        this.orderQR = orderQR;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(String receiptNum) {
        this.receiptNum = receiptNum;
    }

    public ArrayList<String> getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(ArrayList<String> receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public ArrayList<CostsBean> getCosts() {
        return costs;
    }

    public void setCosts(ArrayList<CostsBean> costs) {
        this.costs = costs;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ProOrderInfo() {

    }

    /**
     * Copies the order number, pickup address, goods count, volume, weight, schedule index,
     * coordinates, status, order flag, pickup contact, amounts and delivery address. Ids, price,
     * type, upload and receipt fields, remark, costs, company id, QR text, original order number
     * and selection state keep their defaults. The copy is therefore not a full clone.
     */
    public ProOrderInfo(ProOrderInfo otherOrder) {
        this();
        this.orderNum = otherOrder.orderNum;
        this.pickupAddress = otherOrder.pickupAddress;
        this.goodsNum = otherOrder.goodsNum;
        this.volume = otherOrder.volume;
        this.weight = otherOrder.weight;
        this.scheduleIndex = otherOrder.scheduleIndex;
        this.pickupLng = otherOrder.pickupLng;
        this.pickupLat = otherOrder.pickupLat;
        this.status = otherOrder.status;
        this.orderFlag = otherOrder.orderFlag;
        this.pickupPhone = otherOrder.pickupPhone;
        this.pickupName = otherOrder.pickupName;
        this.needPay = otherOrder.needPay;
        this.collectMoney = otherOrder.collectMoney;
        this.address = otherOrder.address;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPickupLng() {
        return pickupLng;
    }

    public void setPickupLng(String pickupLng) {
        this.pickupLng = pickupLng;
    }

    public String getPickupLat() {
        return pickupLat;
    }

    public void setPickupLat(String pickupLat) {
        this.pickupLat = pickupLat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getPickupPhone() {
        return pickupPhone;
    }

    public void setPickupPhone(String pickupPhone) {
        this.pickupPhone = pickupPhone;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }

    /**
     * Prefers the original order number and falls back to orderNum when it is null or empty. For
     * example, original X9 shows X9, and an empty original with orderNum A1 shows A1.
     */
    public String getShowOrderNum() {

        return TextUtils.isEmpty(this.originalOrderNum) ? this.orderNum : this.originalOrderNum;

    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Filled from the company_id JSON key.
     */
    @SerializedName("company_id")
    private String companyId;

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * True for 5000, 7000 and 4000. False for 6000, for any other code and for null, since equals
     * is called on the constant. Example: a signed order (6000) cannot be selected, while a
     * refused one (7000) can.
     */
    public boolean canSelected() {
        if (STARTED.equals(this.orderFlag) ||UNSIGN.equals(this.orderFlag)||NOT_START.equals(this.orderFlag)) {
            return true;
        }
        return false;
    }

    /**
     * One cost line: amount and description, both strings.
     */
    public static class CostsBean extends BaseItem {

        private String amount;
        private String desc;
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
