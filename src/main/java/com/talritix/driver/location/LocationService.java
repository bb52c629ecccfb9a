/*
 * Runs as a sticky background service that listens to every location provider except the passive
 * one, at the configured refresh interval. Each fix becomes a LocationInfo that is stored as the
 * last location, queued for upload and posted on the default EventBus. A separate thread then
 * replaces its coordinate text with a geocoded address. A repeating wake-up alarm broadcasts to
 * UploadPoiReceiver every interval, and onDestroy removes the listener and cancels that alarm.
 */
package com.talritix.driver.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.receiver.UploadPoiReceiver;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 后台定位：保存最近一次定位，经 EventBus 发出每个 LocationInfo，并定时触发 UploadPoiReceiver 上传定位点。
 */
public class LocationService extends Service implements LocationListener {

    private static final String TAG = "LocationService";

    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether the service is
     * alive.
     */
    public static boolean running = false;

    private static LocationInfo lastLocation;

    private LocationManager locationManager;
    private PendingIntent uploadIntent;

    public static LocationInfo getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        int interval = ConfigManager.getInstance().getRefreshIntervalMillis();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // A minimum distance of 0 means there is no distance threshold; only the time
                    // interval limits updates.
                    locationManager.requestLocationUpdates(provider, interval, 0, this);
                }
            }
        } catch (SecurityException e) {
            // Without permission no updates are registered, but the upload alarm below is still
            // scheduled.
            LogUtils.warn(TAG, "no location permission");
        }
        uploadIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, UploadPoiReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first trigger is one interval from now, and RTC_WAKEUP wakes the device for each
        // broadcast.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, uploadIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        locationManager.removeUpdates(this);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(uploadIntent);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        final LocationInfo info = new LocationInfo();
        info.lat = info.latitude = location.getLatitude();
        info.lng = info.longitude = location.getLongitude();
        info.direction = location.getBearing();
        info.radius = location.getAccuracy();
        info.speed = location.getSpeed();
        info.time = location.getTime();
        // Coordinates are filled in at once so subscribers always see some text. The geocoder
        // thread may overwrite it after the event has been posted.
        info.locateCounter = location.getLatitude() + ", " + location.getLongitude();
        new Thread(new Runnable() { // 地址反查会走网络，不放在主线程
            @Override
            public void run() {
                info.locateCounter = describe(location);
            }
        }).start();
        lastLocation = info;
        LocationInfo.addPending(info);
        EventBus.getDefault().post(info);
    }

    private String describe(Location location) {
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Takes the first address line only when the result has at least one line. Otherwise,
            // or on any failure, it falls back to the same coordinate text.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            LogUtils.warn(TAG, "geocode failed: " + e.getMessage());
        }
        return location.getLatitude() + ", " + location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
