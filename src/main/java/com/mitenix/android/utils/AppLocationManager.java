/*
 * Gets the LocationManager lazily: init runs from onStart or isLocationEnabled if nothing has
 * called it yet. startLocationUpdates does nothing before that. The object itself is the
 * LocationListener handed to the system, and it forwards fixes to mListener. The connected flag of
 * mLocationClient makes onGpsConnected fire only on the change from disconnected to connected.
 * mRequestingLocationUpdates keeps this listener from being registered twice.
 */
package com.mitenix.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * Gets the device's location for a screen or receiver. onStart connects and reports the last
 * known fix through onGpsConnected (null if there is none); startLocationUpdates then reports each
 * new fix through onLocationChanged until stopLocationUpdates or onStop. The fixes come from the
 * device's GPS and network providers. checkLocationSettings tells whether location is switched on
 * and, from a screen, asks the user to switch it on (the answer comes back to that screen under
 * request code 101).
 */
public class AppLocationManager implements LocationListener {

    /**
     * The request code given to startActivityForResult, so the screen's onActivityResult can tell
     * the settings answer apart from its other results.
     */
    public static final int REQUEST_CHECK_SETTINGS = 101;

    public interface AppLocationChangeListener {
        void onLocationChanged(Location location);

        void onGpsConnected(Location location);
    }

    public interface LocationSettingCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * The connection to the location providers: connected between onStart and onStop.
     */
    public static class LocationClient {
        private boolean connected;

        public boolean isConnected() {
            return connected;
        }
    }

    /**
     * GPS comes first, so it also wins ties in getLastLocation; this order is used for the enabled
     * check, registration and last-known fixes.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final LocationClient mLocationClient = new LocationClient();
    private LocationManager mLocationManager;
    private AppLocationChangeListener mListener;
    /**
     * Both values are milliseconds. Only the larger of the two is passed as the minimum time
     * between updates: the defaults 10000 and 5000 give 10000.
     */
    private long mInterval = 10000;
    private long mFastestInterval = 5000;
    /**
     * Set once any provider is registered; blocks a second registration until stopLocationUpdates
     * clears it.
     */
    private boolean mRequestingLocationUpdates;

    public AppLocationManager(Context context) {
        mContext = context;
    }

    public void setLocationChangeListener(AppLocationChangeListener listener) {
        mListener = listener;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public void setFastestInterval(int fastestInterval) {
        mFastestInterval = fastestInterval;
    }

    public void init() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public LocationClient getGoogleApiClient() {
        return mLocationClient;
    }

    public boolean isRequestingLocationUpdates() {
        return mRequestingLocationUpdates;
    }

    /**
     * A second onStart without onStop reports nothing. The listener has to be set before the first
     * onStart to get the last known fix.
     */
    public void onStart() {
        if (mLocationManager == null) {
            init();
        }
        if (!mLocationClient.connected) {
            mLocationClient.connected = true;
            if (mListener != null) {
                mListener.onGpsConnected(getLastLocation());
            }
        }
    }

    /**
     * Updates are removed before disconnecting, so no fixes reach the listener after onStop.
     */
    public void onStop() {
        stopLocationUpdates();
        mLocationClient.connected = false;
    }

    /**
     * When location is off, onFailure runs at once, even after the settings screen was opened. The
     * user's later choice only comes back through the activity result. From a non-Activity context
     * no screen opens.
     */
    public void checkLocationSettings(LocationSettingCallback callback) {
        if (isLocationEnabled()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_SETTINGS);
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        if (mLocationManager == null || mRequestingLocationUpdates) {
            return;
        }
        try {
            for (String provider : PROVIDERS) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    // Each enabled provider is registered, so with both on, GPS and network fixes
                    // arrive interleaved. A minimum distance of 0 leaves only time as the limit,
                    // and callbacks run on the main thread. If no provider is on, the flag stays
                    // false and a later call tries again.
                    mLocationManager.requestLocationUpdates(provider, Math.max(mInterval, mFastestInterval), 0f, this, Looper.getMainLooper());
                    mRequestingLocationUpdates = true;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the failure is only logged. The flag may already be true
            // if a provider earlier in the loop was registered.
            e.printStackTrace();
        }
    }

    public void stopLocationUpdates() {
        if (mLocationManager != null && mRequestingLocationUpdates) {
            // One removeUpdates call drops the listener from every provider. The flag is cleared
            // even when there is no manager.
            mLocationManager.removeUpdates(this);
        }
        mRequestingLocationUpdates = false;
    }

    private boolean isLocationEnabled() {
        if (mLocationManager == null) {
            init();
        }
        for (String provider : PROVIDERS) {
            if (mLocationManager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest last-known fix of the providers, or null.
     */
    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        Location best = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                // The fix with the later time wins. Because the comparison is strict, an equal
                // time keeps the GPS fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }

    @Override
    public void onLocationChanged(Location location) {
        // With no listener set, the fix is dropped.
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Provider changes are ignored: a provider switched on after startLocationUpdates gives no
     * fixes until updates are stopped and started again.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
