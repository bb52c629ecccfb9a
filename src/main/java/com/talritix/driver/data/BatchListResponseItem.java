/*
 * List response holding BatchInfo items on top of BaseListItem.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

/**
 * 任务列表
 */
public class BatchListResponseItem extends BaseListItem {

    private ArrayList<BatchInfo> list;

    public ArrayList<BatchInfo> getList() {
        return list;
    }
}
