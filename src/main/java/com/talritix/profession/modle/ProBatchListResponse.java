/*
 * Wraps the list of ProBatchInfoListItem entries of a batch-list response, with a getter, a setter
 * and a toString that prints the list.
 */
package com.talritix.profession.modle;

import com.talritix.driver.volley.BaseListItem;

import java.util.List;

public class ProBatchListResponse extends BaseListItem {


    private List<ProBatchInfoListItem> list;

    public List<ProBatchInfoListItem> getList() {
        return list;
    }

    public void setList(List<ProBatchInfoListItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ProBatchListResponse{" +
                "list=" + list +
                '}';
    }
}
