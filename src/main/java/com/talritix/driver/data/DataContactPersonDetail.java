/*
 * Holds a record id, start date, freight and start and destination cities, parsed from JSON with
 * Gson, with getFreight formatting the freight text whenever it is read.
 */
package com.talritix.driver.data;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataContactPersonDetail extends BaseItem {

    /**
     * Gson reads JSON keys with these exact underscore names, so renaming a field changes which
     * key fills it.
     */
    private String carrecord_id;
    private String start_date;
    private String freight;
    private String start_city;
    private String to_city;

    public static DataContactPersonDetail objectFromData(String str) {

        return new Gson().fromJson(str, DataContactPersonDetail.class);
    }

    public void setCarrecord_id(String carrecord_id) {
        this.carrecord_id = carrecord_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getCarrecord_id() {
        return carrecord_id;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Parses the stored text as a float and passes it to CommonUtils.formatAmount; a null or text
     * such as "abc" makes Float.valueOf throw, and the catch then leaves the result at "0.00".
     */
    public String getFreight() {
        String ret = "0.00";
        try {
                ret = CommonUtils.formatAmount(Float.valueOf(freight));
        } catch (Exception ignore) {
        }
        return ret;
    }

    public String getStart_city() {
        return start_city;
    }

    public String getTo_city() {
        return to_city;
    }
}
