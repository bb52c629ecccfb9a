/*
 * Holds one position fix plus a process-wide queue of fixes waiting to be sent. addPending appends
 * under a lock on the queue. The upload call copies the queue, sends the copy as a JSON array
 * through ApiRequestFactory.uploadPoi, and removes exactly those entries only after the server
 * reports success. Fixes added meanwhile, and a failed batch, stay queued for the next call.
 */
package com.talritix.driver.location;

import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一次定位结果；未上传的定位点缓存在 pending 中，由 uploadPendingLocations 上传。
 */
public class LocationInfo {

    /**
     * Shared by every caller and guarded by synchronizing on the list itself.
     */
    private static final List<LocationInfo> pending = new ArrayList<LocationInfo>();

    public double lat;
    public double lng;
    public double latitude;
    public double longitude;
    public float direction;
    public float radius;
    public float speed;
    public long time;
    /** 位置描述（地址，取不到时为坐标） */
    public String locateCounter;

    static void addPending(LocationInfo info) {
        synchronized (pending) {
            pending.add(info);
        }
    }

    public static void uploadPendingLocations() {
        final List<LocationInfo> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<LocationInfo>(pending);
        }
        JSONArray pois = new JSONArray();
        // Times are rendered in the device's default time zone. Every value, the numeric ones
        // included, is sent as a string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            for (LocationInfo info : batch) {
                pois.put(new JSONObject().put("lat", String.valueOf(info.latitude))
                        .put("lng", String.valueOf(info.longitude))
                        .put("time", format.format(new Date(info.time)))
                        .put("speed", String.valueOf(info.speed))
                        .put("direct", String.valueOf(info.direction)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is sent and the queue is left untouched.
            return;
        }
        ApiRequestFactory.uploadPoi(LocationInfo.class, pois.toString(), new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                synchronized (pending) {
                    // LocationInfo does not override equals, so this removes the very objects in
                    // the snapshot, not other fixes with equal values.
                    pending.removeAll(batch);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
