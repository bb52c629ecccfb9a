/*
 * Adds the detail-only fields to those inherited from DataOrderPush: start and end address, car
 * info, weight, volume and goods description. All are unparsed strings exposed through getters
 * only.
 */
package com.talritix.driver.data;

/**
 * 货源详情：货源列表项加上地址、车型、货物信息
 */
public class DataOrderPushDetail extends DataOrderPush {

    private String startAddress;
    private String endAddress;
    private String carInfo;
    private String weight;
    private String volume;
    private String goodsDesc;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }
}
