/*
 * Bank payment config holding a single yee_url string. The underscore name matches the JSON key,
 * so renaming the field would leave it unset.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataPayBankConfig extends BaseItem {

    private String yee_url;

    public static DataPayBankConfig objectFromData(String str) {

        return new Gson().fromJson(str, DataPayBankConfig.class);
    }

    public void setYee_url(String yee_url) {
        this.yee_url = yee_url;
    }

    public String getYee_url() {
        return yee_url;
    }
}
