/*
 * Reads the device's last known position once, when the object is built with a context, and keeps
 * it in `location`, `latitude` and `longitude`. `getLocation` asks the network provider first and
 * the GPS provider only if that gave nothing. Each provider it asks also gets this object
 * registered as its update listener. The listener callbacks are empty, so the stored fix changes
 * only when `getLocation` runs again. `stopUsingGps` removes that registration.
 */
package com.drasato.mlc.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;

    boolean isGpsEnabled = false;

    boolean isNetworkEnabled = false;

    Location location;
    double latitude;
    double longitude;

    /**
     * Distance in meters between updates that the registered listener is sent.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    /**
     * 1000 * 60 * 1 = 60000 ms, so updates come at most once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

    protected LocationManager locationManager;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Refreshes the field from the stored `Location`. If no fix was ever read, it returns the
     * default 0.0.
     */
    public double getLatitude() {

        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * No permission check is made here; the lint warning is suppressed. Any exception is caught
     * and printed. The method then returns whatever `location` holds at that point, which may be
     * null.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // When both providers are disabled, nothing is requested and the previous `location`
            // is returned unchanged.
            if (isGpsEnabled || isNetworkEnabled) {
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    if (locationManager != null) {
                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        location = networkLocation;
                        if (networkLocation != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // Fall back to GPS when the network gave no location
                if (isGpsEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                        if (locationManager != null) {
                            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            location = gpsLocation;
                            if (gpsLocation != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    public double getLongitude() {

        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }

    /**
     * The constructor registers this object with the location manager, so this must be called to
     * stop the updates; it does nothing if `getLocation` never got a manager.
     */
    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Updates that arrive are dropped; `location`, `latitude` and `longitude` keep the value read
     * in `getLocation`.
     */
    @Override
    public void onLocationChanged(Location location) {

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
