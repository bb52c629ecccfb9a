/*
 * List wrapper holding DataBalanceOfPayment.DataBalanceOfPaymentInfo entries, with a toString that
 * prints the whole list.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

/**
 * 收支明细列表
 */
public class DataBalanceOfPaymentItem extends BaseListItem {
    /**
     * Null until it is set or filled from JSON.
     */
    private ArrayList<DataBalanceOfPayment.DataBalanceOfPaymentInfo> list;

    public ArrayList<DataBalanceOfPayment.DataBalanceOfPaymentInfo> getList(){
        return list;
    }
    public void setList(ArrayList<DataBalanceOfPayment.DataBalanceOfPaymentInfo> list){
        this.list = list;
    }

    @Override
    public String toString() {
        return "DataBalanceOfPaymentItem{" +
                "list=" + list +
                '}';
    }



}
