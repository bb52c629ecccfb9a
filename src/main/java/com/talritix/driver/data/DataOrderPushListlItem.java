/*
 * Order push list payload: a list of DataOrderPush, a certification flag and a car id.
 * isCertificated and carId have no setters and are filled only by deserialization. The flag is
 * read through the boolean helper, which is true only for "1".
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

/**
 * 订单信息列表
 */

public class DataOrderPushListlItem extends BaseListItem {

    private ArrayList<DataOrderPush> list;

    /*
        是否认证：0 未认证 1 已认证
     */

    private String isCertificated;
    private String carId;

    public boolean isCertificated() {

        return TextUtils.equals("1", isCertificated);
    }

    public ArrayList<DataOrderPush> getList() {
        return list;
    }

    public void setList(ArrayList<DataOrderPush> list) {
        this.list = list;
    }

    public String getCarId() {
        return carId;
    }
}
