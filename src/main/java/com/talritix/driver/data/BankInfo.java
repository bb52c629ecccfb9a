/*
 * Gson model of a bank's branch directory, nested from the bank through provinces, cities and
 * areas down to individual branches, each level holding a list of the next. JSON keys come from
 * the @SerializedName values, not the field names.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankInfo extends BaseItem {

    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    /**
     * At this level the "branches" key holds province entries, while the area-level "branches" key
     * holds BranchesBean items, so one key maps to different types at the two depths.
     */
    @SerializedName("branches")
    public ArrayList<AddressInfo> addressInfos;

    @SerializedName("id")
    public String id;

    /**
     * Builds a new Gson on each call; malformed JSON makes Gson throw instead of returning null.
     */
    public static BankInfo objectFromData(String str) {

        return new Gson().fromJson(str, BankInfo.class);
    }

    public static class AddressInfo extends BaseItem{

        @SerializedName("prov_code")
        public String provCode;
        @SerializedName("prov_name")
        public String provName;
        @SerializedName("cities")
        public ArrayList<CitiesBean> cities;

        public static class CitiesBean extends BaseItem {

            @SerializedName("city_code")
            public String cityCode;
            @SerializedName("city_name")
            public String cityName;
            @SerializedName("areas")
            public ArrayList<AreasBean> areas;

            public static class AreasBean extends BaseItem {

                @SerializedName("area_name")
                public String areaName;
                @SerializedName("area_code")
                public String areaCode;
                @SerializedName("branches")
                public ArrayList<BranchesBean> branches;

                public static class BranchesBean  extends BaseItem{

                    @SerializedName("code")
                    public String code;
                    @SerializedName("id")
                    public String id;
                    @SerializedName("name")
                    public String name;

                }
            }
        }


    }
}
