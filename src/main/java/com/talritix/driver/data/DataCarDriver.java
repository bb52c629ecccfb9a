/*
 * Carries one driver's id, telephone, licence, name, reject reason, review status and photo list,
 * built from JSON with Gson through objectFromData and read or changed through plain accessors.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCarDriver extends BaseItem {

    private String id;
    private String telephone;
    private String driverLicense;

    /**
     * Gson reads the JSON key "name" into this field, so the JSON side says name while the Java
     * side says realName.
     */
    @SerializedName("name")
    private String realName;
    private String rejectReason;
    private DataStatus status;

    /**
     * Starts as an empty list, so getPath on a new instance returns a list until setPath replaces
     * it.
     */
    private ArrayList<DataPhoto> path = new ArrayList<>();

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
     * JSON.
     */
    public static DataCarDriver objectFromData(String str) {

        return new Gson().fromJson(str, DataCarDriver.class);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getId() {
        return id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getRealName() {
        return realName;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public ArrayList<DataPhoto> getPath() {
        return path;
    }

    public void setPath(ArrayList<DataPhoto> path) {
        this.path = path;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
    public DataStatus getStatus() {
        return status;
    }

    public void setStatus(DataStatus status) {
        this.status = status;
    }
}
