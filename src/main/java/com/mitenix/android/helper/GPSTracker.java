package com.mitenix.android.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Location from the device's own GPS and network providers, for when the fused location is slow
 * to give a fix. Updates start at once (at most every minTime ms / minDistance m) and every new
 * location goes to the listener until stopUsingGPS. Without the location permission it stays
 * silent.
 */
public class GPSTracker implements LocationListener {

    public interface LocationChangeListener {
        void onLocationChange(Location location);
    }

    private final LocationManager locationManager;
    private final LocationChangeListener listener;

    @SuppressLint("MissingPermission")
    public GPSTracker(Activity activity, int minTime, int minDistance, LocationChangeListener listener) {
        this.listener = listener;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChange(location);
        }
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
