package com.mitenix.android.controller.locationcheck;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofence events LocationService registered. When the buyer leaves the fence around
 * the house, the location where they left goes to LocationCheckReceiver, which compares its
 * address with the one stored at the visit's start and, if it differs, ends the visit.
 */
public class GeofenceTrasitionService extends IntentService {

    private static final String TAG = GeofenceTrasitionService.class.getSimpleName();

    public GeofenceTrasitionService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            Log.e(TAG, "Geofence event error: " + (geofencingEvent != null ? geofencingEvent.getErrorCode() : "none"));
            return;
        }

        if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
            Location location = geofencingEvent.getTriggeringLocation();
            Log.e(TAG, "Buyer left the geofence at " + location);
            Intent checkIntent = new Intent(this, LocationCheckReceiver.class);
            checkIntent.putExtra("location", location);
            sendBroadcast(checkIntent);
        }
    }
}
