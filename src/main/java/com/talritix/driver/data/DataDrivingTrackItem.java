/*
 * Driving-track payload whose single list of DataRealTimePosition points is null until set or
 * deserialized, so callers need a null check.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

/**
 * 行车轨迹
 */

public class DataDrivingTrackItem extends BaseListItem {

    private ArrayList<DataRealTimePosition> list;

    public ArrayList<DataRealTimePosition> getList() {
        return list;
    }

    public void setList(ArrayList<DataRealTimePosition> list) {
        this.list = list;
    }
}
