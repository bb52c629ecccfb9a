/*
 * Holds one batch entry of a list response: batch ids, create time, site name, total price, type
 * and a list of address entries. Each value has a getter and no setter. ProBatchListAdapter reads
 * these to fill a row. AddressItem is a non-static inner class holding an address, a remark and a
 * desc.
 */
package com.talritix.profession.modle;

import com.talritix.driver.volley.BaseItem;

import java.util.List;

public class ProBatchInfoListItem extends BaseItem {


    /**
     * May be null or empty; the adapter checks both before filling addresses.
     */
    private List<AddressItem> addressList 	;

    public List<AddressItem> getAddressList() {
        return addressList;
    }

    public String getbBasicId() {
        return bBasicId;
    }

    public String getbLinkId() {
        return bLinkId;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRouteFlag() {
        return routeFlag;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    private String bBasicId;
    private String bLinkId;
    private String carBatch;
    private String createTime;
    private String siteName;
    private String routeFlag;
    private String totalPrice;
    private String type;


    public class AddressItem extends BaseItem{
        private String address;
        private String remark;
        private String desc;

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return "AddressItem{" +
                    "address='" + address + '\'' +
                    ", remark='" + remark + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

}
