/*
 * Tracks the device with fused location updates and, after the first accurate fix, places one exit
 * geofence around that point, so that leaving the area is reported to GeofenceTrasitionService. A
 * start command builds the Play services client once, creates the request and connects.
 * onConnected then starts the updates, and onLocationChanged decides whether to call
 * startGeofence, which hands the fence to addGeofence. The shared state is the mGeoFenceSet flag,
 * the cached geofence PendingIntent, and a running status kept by LocationCheckManager, which is
 * also read when the service is destroyed. A separate path reverse-geocodes a point on a
 * background task and posts the resulting address as a notification.
 */
package com.mitenix.android.controller.locationcheck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mitenix.android.R;
import com.mitenix.android.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{

    private static final String TAG = "LocationService";
    /**
     * Given in seconds: 10 becomes 10000 ms for both intervals in createLocationRequest.
     */
    private static final int LOCATION_INTERVAL = 10;
    private static final float LOCATION_DISTANCE = 100;
    /**
     * Radius of the exit geofence drawn around the first accurate fix.
     */
    private static final float GEOFENCE_RADIUS = 450;   // in meters
    /**
     * Every fence uses this one request ID, so adding a fence again replaces the earlier one
     * registered under the same ID.
     */
    private static final String GEOFENCE_REQ_ID = "Mitenix Geofence";

    private LocationManager mLocationManager = null;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;
    /**
     * Set true by startGeofence before the asynchronous add, and reset by onGeofenceNotSet if the
     * add is refused; while it is true, accurate fixes neither add a fence nor stop updates.
     */
    private boolean mGeoFenceSet;
    private final int GEOFENCE_REQ_CODE = 11;
    /**
     * Cached so that removeGeoFence passes the same PendingIntent that addGeofence registered.
     */
    private PendingIntent geoFencePendingIntent;

    @Override
    public IBinder onBind(Intent arg0) {
        // Works only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");

        super.onStartCommand(intent, flags, startId);


        // Runs on every start command, so a repeated start rebuilds the request and, on a client
        // that is already connected, requests updates again.
        initializeLocationManager();
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again, which repeats the setup.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();

        // Drops the cached fix and detaches the listener before deciding whether the geofence
        // should outlive the service.
        mLastLocation = null;
        stopLocationUpdates();

        // The fence is kept while a location check is marked running and removed otherwise;
        // removal happens only if the client is still connected.
        LocationCheckManager mLocationCheckManager = new LocationCheckManager(this);

        if (!mLocationCheckManager.getLocationCheckRunningStatus())
            removeGeoFence();
    }

    private void initializeLocationManager() {
        Log.e(TAG, "initializeLocationManager");
        // The client is built once per service instance and reused by later start commands.
        if (mGoogleApiClient == null)
            buildGoogleApiClient();
        createLocationRequest();
        onStart();
    }

    public void onStart() {
        // Connects only when not already connected. onConnected then starts the updates; a client
        // kept from an earlier start requests them again.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
        else if (mGoogleApiClient != null)
            startLocationUpdates();
    }

    private synchronized void buildGoogleApiClient() {
        Utils.printLog(TAG, "Inside buildGoogleApiClient() method");
        // The service receives both the connection callbacks and the failure callbacks; failure
        // and suspension do nothing, so no updates arrive until the next start command.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).
                addApi(LocationServices.API).addApi(Places.GEO_DATA_API).build();
        Utils.printLog(TAG, "Outside buildGoogleApiClient() method");
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // LocationRequest intervals are in milliseconds, so LOCATION_INTERVAL is converted from
        // seconds, and the fastest interval does not exceed the interval.
        mLocationRequest.setInterval(LOCATION_INTERVAL * 1000);
        mLocationRequest.setFastestInterval(LOCATION_INTERVAL * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void startLocationUpdates() {
        Utils.printLog(TAG, "Inside startLocationUpdates() method");

        try {
            // The service itself is the listener, so fixes arrive at onLocationChanged; a missing
            // location permission raises SecurityException, which is printed, and no updates are
            // delivered.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });

        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.printLog(TAG, "Outside startLocationUpdates() method");
    }

    public void stopLocationUpdates() {
        Utils.printLog(TAG, "Inside stopLocationUpdates() method");

        try {
            // Called after the first accurate fix and from onDestroy; a failure such as an
            // unconnected client is printed and ignored.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Utils.printLog(TAG, "Outside stopLocationUpdates() method");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Utils.printLog(TAG, "Inside onConnected() method");

        // Updates start before the last known location is read; that location, which may be null,
        // only seeds mLastLocation and never triggers a geofence.
        startLocationUpdates();

        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged: Accuracy => " + location.getAccuracy());

        mLastLocation = location;

        // Accuracy is in meters: a fix reporting 45 is ignored and updates continue, while 20
        // passes.
        if (mLastLocation != null && mLastLocation.getAccuracy() <= 30) {

            if (!mGeoFenceSet) {

                LocationCheckManager mLocationCheckManager = new LocationCheckManager(this);

                // Only set up the geofence once a scheduled time has been stored
                if (mLocationCheckManager.mSharedPrefs.getString("scheduled_time", null) != null) {

                    // Processing is marked true before the fence is added so that later fixes or
                    // restarts see a check in progress; a failed add clears the mark again.
                    if (!mLocationCheckManager.getLocationCheckRunningStatus()) {
                        mLocationCheckManager.setLocationCheckProcessingStatus(true);

                        LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                        startGeofence(latLng);
                    }
                }

                // Updates stop after the first accurate fix even when no scheduled time is stored
                // or a check is already running, so a new start command is needed to resume them.
                stopLocationUpdates();
            }

        }
    }

    private float distanceBetweenPoints(Location l1, Location l2) {
        // distanceTo returns meters along the ellipsoid between the two fixes.
        float distance = l1.distanceTo(l2);
        Log.e(TAG, "Distance => " + distance);

        return distance;
    }

    private Geofence createGeofence(LatLng latLng, float radius) {

        Log.e(TAG, "createGeofence");

        // The fence never expires and reports only exits, so it stays registered until
        // removeGeoFence removes it.
        return new Geofence.Builder().setRequestId(GEOFENCE_REQ_ID).setCircularRegion(latLng.latitude, latLng.longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build();
    }

    private GeofencingRequest createGeofenceRequest(Geofence geofence) {
        Log.d(TAG, "createGeofenceRequest");

        return new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER
                | GeofencingRequest.INITIAL_TRIGGER_EXIT).addGeofence(geofence).build();
    }

    private PendingIntent createGeofencePendingIntent() {
        Log.d(TAG, "createGeofencePendingIntent");
        // Reuses the cached intent so that add and remove refer to the same registration.
        if (geoFencePendingIntent != null)
            return geoFencePendingIntent;

        Intent intent = new Intent(this, GeofenceTrasitionService.class);
        // FLAG_UPDATE_CURRENT keeps the single PendingIntent for request code 11 and refreshes its
        // extras.
        geoFencePendingIntent = PendingIntent.getService(this, GEOFENCE_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return geoFencePendingIntent;
    }

    private void addGeofence(GeofencingRequest request) {
        Log.d(TAG, "addGeofence");

        // Without fine location permission, or when adding fails, the fence is marked as not set
        // and the running status is cleared.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onGeofenceNotSet();
            return;
        }

        // Only failure is handled; on success both mGeoFenceSet and the processing status stay
        // true.
        LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, request, createGeofencePendingIntent()).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                if (!status.isSuccess())
                    onGeofenceNotSet();
            }
        });
    }

    private void onGeofenceNotSet() {
        // Resetting both flags lets fixes after the next start command try to add a fence again.
        mGeoFenceSet = false;
        new LocationCheckManager(this).setLocationCheckProcessingStatus(false);
    }

    private void removeGeoFence() {
        Log.e(TAG, "removeGeoFence()");

        // With no connected client nothing is removed and the fence stays registered.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected())
            return;

        LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, createGeofencePendingIntent()).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
            }
        });
    }

    private void startGeofence(LatLng latLng) {
        Log.e(TAG, "startGeofence()");
        Geofence geofence = createGeofence(latLng, GEOFENCE_RADIUS);
        GeofencingRequest geofenceRequest = createGeofenceRequest(geofence);
        // Set before the asynchronous add, so it reads true while the result is pending.
        mGeoFenceSet = true;
        addGeofence(geofenceRequest);
    }

    private void sendNotification(String msg) {
        Log.i(TAG, "sendNotification: " + msg);

        NotificationManager notificatioMng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 1012 makes each new address replace the previous notification instead of
        // stacking.
        notificatioMng.notify(1012, createNotification(msg));
    }


    private Notification createNotification(String msg) {


        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(Color.BLUE)
                .setAutoCancel(true)
                .setContentTitle("Current location")
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true);

        return notificationBuilder.build();
    }

    private void setUserAddress(final LatLng latLng) {
        // The web lookup runs in doInBackground off the main thread, and onPostExecute builds the
        // notification on the main thread.
        AsyncTask<Void, Void, List<Address>> getaddress = new AsyncTask<Void, Void, List<Address>>() {

            @Override
            protected List<Address> doInBackground(Void... params) {
                String responseString = Utils.getLocationInfo(LocationService.this, latLng.latitude, latLng.longitude);
                List<Address> addresses = Utils.getAddressByWebApi(responseString, -1);
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                super.onPostExecute(addresses);
                try {
                    // A null list, or a null country in the equality check, throws into the catch
                    // below and no notification is posted.
                    if (0 != addresses.size()) {
                        String address;
                        String city;
                        String state;
                        String subloaclity;
                        String subAdminArea;
                        String adminArea;
                        String featureName;
                        String country;
                        String postalCode;
                        String streetAddress;
                        address = addresses.get(0).getAddressLine(0);
                        city = addresses.get(0).getLocality();
                        state = addresses.get(0).getAdminArea();
                        subloaclity = addresses.get(0).getSubLocality();
                        subAdminArea = addresses.get(0).getSubAdminArea();
                        adminArea = addresses.get(0).getAdminArea();
                        featureName = addresses.get(0).getFeatureName();
                        country = addresses.get(0).getCountryName();
                        postalCode = addresses.get(0).getPostalCode();
                        streetAddress = addresses.get(0).getThoroughfare();
                        Utils.printLog(TAG, "address>" + address + "\ncity>" + city + "\nstate>" + state + "\ncountry>" + country + "\npostal code>" + postalCode + "\nstreet address ->> " + streetAddress);

                        // Keeps the first comma-separated part of the address line: "12 Main St,
                        // Springfield, ..." gives "12 Main St".
                        streetAddress = getUserStreetAddressFromAddressLine(address);


                        // For India the sub-locality is appended, giving for example "12 Main St,
                        // Sector 5"; other countries keep the first segment.
                        if (country.equalsIgnoreCase("India")) {
                            streetAddress = streetAddress + ", " + subloaclity;
                        } else {
                            streetAddress = getUserStreetAddressFromAddressLine(address);
                        }

                        // Parts are joined with commas, and any null part is printed as "null".
                        sendNotification(streetAddress + ", " + city + ", " + state + ", " + country + ", " + postalCode);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        getaddress.execute();

    }

    private String getUserStreetAddressFromAddressLine(String address) {

        // An address line without a comma comes back whole.
        String streetAddress = address.split(",")[0];
        return streetAddress;
    }

}
