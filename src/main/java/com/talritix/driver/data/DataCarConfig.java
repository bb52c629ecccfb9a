/*
 * Holds vehicle type and length option lists plus an address file URL and version, parsed from
 * JSON with Gson through objectFromData. The two flag getters ignore whatever was parsed or set:
 * they reload types and lengths from SharedPreferencesUtil, replace the string fields with them,
 * and wrap each string in a FlagString whose flag starts false so choices can be marked. The
 * static hasData checks the same stored lists without needing an instance.
 */
package com.talritix.driver.data;

import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DataCarConfig extends BaseItem {

    /**
     * Overwritten by every getCarTypeFlag or getCarLengthFlag call, so a value from the setter or
     * from JSON does not survive such a call.
     */
    private List<String> carType = new ArrayList<>();
    private List<String> carLength = new ArrayList<>();
    private String addressFileUrl;
    private int addressVersion = 0;

    /**
     * Each flag getter clears and refills the same list, so a list it returned earlier changes,
     * and loses any flag marks, on the next call.
     */
    private List<FlagString> carTypes = new ArrayList<>();
    private List<FlagString> carLengths = new ArrayList<>();

    public static DataCarConfig objectFromData(String str) {

        return new Gson().fromJson(str, DataCarConfig.class);
    }

    public void setCarType(List<String> carType) {
        this.carType = carType;
    }

    public void setCarLength(List<String> carLength) {
        this.carLength = carLength;
    }

    public List<String> getCarType() {
        return carType;
    }

    public List<String> getCarLength() {
        return carLength;
    }

    public String getAddressFileUrl() {
        return addressFileUrl;
    }

    public void setAddressFileUrl(String addressFileUrl) {
        this.addressFileUrl = addressFileUrl;
    }

    public int getAddressVersion() {
        return addressVersion;
    }

    public void setAddressVersion(int addressVersion) {
        this.addressVersion = addressVersion;
    }

    public List<FlagString> getCarTypeFlag() {
        carType = SharedPreferencesUtil.getInstance().getCarType();
        carTypes.clear();
        // With nothing stored, the list just cleared comes back empty rather than null.
        if (carType == null || carType.size() == 0) {
            return carTypes;
        }

        // Stored types "A" and "B" give two FlagStrings, with content "A" and "B" and flag false.
        for (String c : carType) {
            FlagString flagString = new FlagString();
            flagString.setContent(c);
            carTypes.add(flagString);
        }

        return carTypes;
    }

    public List<FlagString> getCarLengthFlag() {
        carLength = SharedPreferencesUtil.getInstance().getCarLength();
        carLengths.clear();
        if (carLength == null || carLength.size() == 0) {
            return carLengths;
        }

        for (String length : carLength) {
            FlagString flagString = new FlagString();
            flagString.setContent(length);
            carLengths.add(flagString);
        }
        return carLengths;
    }

    /**
     * True only when both stored lists have at least one entry, so one empty list gives false.
     */
    public static boolean hasData() {
        List<String> carTypes = SharedPreferencesUtil.getInstance().getCarType();
        List<String> carLength = SharedPreferencesUtil.getInstance().getCarLength();

        return !(carTypes.size() == 0 || carLength.size() == 0);
    }

    public class FlagString extends BaseItem {
        private String content;
        private boolean flag = false;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
