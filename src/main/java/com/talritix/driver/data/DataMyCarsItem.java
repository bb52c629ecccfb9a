/*
 * My-cars list payload: an ArrayList of DataMyCarInfo and the driver-management entry flag, both
 * null when the JSON leaves them out. The flag is returned as the raw string, so callers compare
 * it against "1" themselves.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

/**
 * 我的车辆列表
 */

public class DataMyCarsItem extends BaseListItem {

    /**
     * 是否显示司机管理入口;“1”为显示；“0”为不显示
     */
    private String isShowManageDriver;

    private ArrayList<DataMyCarInfo> list;

    public ArrayList<DataMyCarInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DataMyCarInfo> list) {
        this.list = list;
    }

    public String getIsShowManageDriver() {
        return isShowManageDriver;
    }

    public void setIsShowManageDriver(String isShowManageDriver) {
        this.isShowManageDriver = isShowManageDriver;
    }
}
