/*
 * Wraps a list of DataCompanyInfo entries, and hasNewFriend reports whether any are present.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseListItem;

import java.util.ArrayList;

public class DataContactNewFriendsItem extends BaseListItem {
    private ArrayList<DataCompanyInfo> list;

    public ArrayList<DataCompanyInfo> getList() {
        return list;
    }

    public void setList(ArrayList<DataCompanyInfo> list) {
        this.list = list;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasNewFriend() {
        return list != null && list.size() != 0;
    }
}
