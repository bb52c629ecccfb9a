/*
 * Payment signing config holding three strings, sign_string, sign and sign_type, unchanged from
 * the JSON. The underscore names match the JSON keys exactly, which is how Gson maps them without
 * @SerializedName. Renaming a field would leave it unfilled.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataPayAliPayConfig extends BaseItem {

    private String sign_string;
    private String sign;
    private String sign_type;

    public static DataPayAliPayConfig objectFromData(String str) {

        return new Gson().fromJson(str, DataPayAliPayConfig.class);
    }

    public void setSign_string(String sign_string) {
        this.sign_string = sign_string;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getSign_string() {
        return sign_string;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
