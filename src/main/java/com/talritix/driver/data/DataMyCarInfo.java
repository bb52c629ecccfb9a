/*
 * One vehicle in the driver's car list: its id, its number and a DataStatus holding the car's
 * certification code and text.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

/**
 * 我的车辆列表项
 */
public class DataMyCarInfo extends BaseItem {

    private String carId;
    private String carNum;
    private DataStatus status;

    public String getCarId() {
        return carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public DataStatus getStatus() {
        return status;
    }
}
