// Stand-in for the Baidu Map SDK's GeoCoder: no address data, so it answers later on the main thread with the coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Answers with the coordinates as "lat,lng" to six decimals instead of an
                    // address, unlike the SDK, which asks Baidu's service for one.
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
                            String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
