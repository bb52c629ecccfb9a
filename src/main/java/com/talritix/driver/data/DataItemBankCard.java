/*
 * Bank-card list payload wrapping an ArrayList of DataBankCardInfo, which is null until set or
 * deserialized.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

/**
 * 银行卡列表
 */

public class DataItemBankCard extends BaseItem {

    private ArrayList<DataBankCardInfo> list;

    public ArrayList<DataBankCardInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DataBankCardInfo> list) {
        this.list = list;
    }
}
