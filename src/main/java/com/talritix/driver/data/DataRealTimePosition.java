/*
 * Holds one real-time position report, parsed from JSON by Gson through objectFromData, with
 * latitude and longitude kept as strings. getLatLng turns them into a map point, and isEmptyLatLng
 * tells a caller whether that point came from the report itself or from a fallback.
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.talritix.driver.location.LocationService;
import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataRealTimePosition extends BaseItem {

    private String time;
    private String speed;
    private String direct;
    private String lat;
    private String lng;

    public static DataRealTimePosition objectFromData(String str) {

        return new Gson().fromJson(str, DataRealTimePosition.class);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDirect() {
        return direct;
    }

    /**
     * If either coordinate string is empty, the reported point is ignored and the location
     * service's last location is used instead. Only when that is also null does the fixed default
     * point come back. Double.valueOf throws on a non-numeric string.
     */
    public LatLng getLatLng() {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        } else {
            // Fall back to the last known location, or a fixed default point
            if (LocationService.getLastLocation() == null) {
                return new LatLng(39.915820, 116.404269);
            }
            return new LatLng(LocationService.getLastLocation().latitude, LocationService.getLastLocation().longitude);
        }

    }

    public boolean isEmptyLatLng() {
        return TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng);
    }
}
