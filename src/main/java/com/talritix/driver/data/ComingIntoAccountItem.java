/*
 * List wrapper for ComingIntoAccountData records that also carries the unsettled total as a
 * string.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.List;

public class ComingIntoAccountItem extends BaseListItem {

    private List<ComingIntoAccountData> list;

    /*--------------------记录数据-------------------*/
    private String unsettledAmount;

    public List<ComingIntoAccountData> getList(){
        return list;
    }
    public void setList(List<ComingIntoAccountData> list){
        this.list = list;
    }
    public String getUnsettledAmount() {
        return unsettledAmount;
    }

    public void setUnsettledAmount(String unsettledAmount) {
        this.unsettledAmount = unsettledAmount;
    }
}
