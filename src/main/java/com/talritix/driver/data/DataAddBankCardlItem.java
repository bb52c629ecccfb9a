/*
 * List wrapper for DataAddBankCard entries plus an advice string; both stay null unless they are
 * set or filled from JSON.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

public class DataAddBankCardlItem extends BaseListItem {

    private ArrayList<DataAddBankCard> list;
    private String advice;

    public ArrayList<DataAddBankCard> getList(){
        return list;
    }

    public void setList(ArrayList<DataAddBankCard> list){
        this.list = list;
    }

    public String getAdvice(){
        return advice;
    }

    public void setAdvice(String advice){
        this.advice = advice;
    }
}
