/*
 * Serializable base for data items that can turn their own fields into a JSON string through Gson.
 */
package com.talritix.driver.volley;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseItem implements Serializable {

    /**
     * 转成json
     *
     * @return Json
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
