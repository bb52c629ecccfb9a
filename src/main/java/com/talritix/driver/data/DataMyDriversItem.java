/*
 * My-drivers list payload: a list of DataCarDriver and an int canAdd. The list starts empty, so a
 * missing key still gives an empty list. canAdd reads 0 when the JSON omits it.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

/**
 * 我的司机列表
 */

public class DataMyDriversItem extends BaseItem {

    private int canAdd;

    private ArrayList<DataCarDriver> list = new ArrayList<>();

    public int getCanAdd() {
        return canAdd;
    }

    public void setCanAdd(int canAdd) {
        this.canAdd = canAdd;
    }

    public ArrayList<DataCarDriver> getList() {
        return list;
    }

    public void setList(ArrayList<DataCarDriver> list) {
        this.list = list;
    }
}
