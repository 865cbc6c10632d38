/*
 * Follows the end of a visit by a geofence exit. visitInProgress seeds the server with a realtor
 * and their device, the house and a place away from it, and an open visit for a new buyer, and it
 * stores the visit in the app's preferences. exitAt then gives GeofenceTrasitionService an exit
 * event with a location. Each test waits until a buyerLeftHome push naming the buyer reaches the
 * realtor's device and checks what comes around it: the evaluation offer, a rescheduled check
 * while still at the house, or location updates stopped under a poor signal.
 */
package com.mitenix.android.controller.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.locationcheck.GeofenceTrasitionService;
import com.mitenix.android.controller.locationcheck.LocationCheckReceiver;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.backend.BackendServer;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer leaves the house: the geofence exit's location is looked up, it is not the house, so
 * the realtor is told the buyer left and the buyer is offered the evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class LeavingHouseTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        // Clears pushes from earlier tests, so waitUntilTheRealtorIsTold sees only this test's
        // pushes.
        PushService.reset();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void geofenceExitTellsRealtorAndOffersEvaluation() throws Exception {
        JsonObject buyer = visitInProgress();
        // Builds EbookActivity so that it is the foreground screen while the exit is handled.
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();

        // These coordinates are those of "500 Far Rd", not of the house at "12 Main St".
        exitAt(37.3400, -122.0500);

        waitUntilTheRealtorIsTold(buyer);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started activities are recorded on the application; the loop skips all others until it
        // reaches PropertyEvaluationActivity, and it ends with null if none was started.
        while (next != null && !PropertyEvaluationActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
    }

    @Test
    public void aCheckAtTheHouseStillLetsALaterExitBeNoticed() throws Exception {
        JsonObject buyer = visitInProgress();
        Robolectric.buildActivity(EbookActivity.class).setup();

        // First check: still at the house, so a new check is scheduled.
        exitAt(37.3300, -122.0300);
        waitUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("mitenix", 0).contains("scheduled_time"));
        // Next check: the buyer has left.
        exitAt(37.3400, -122.0500);
        waitUntilTheRealtorIsTold(buyer);
    }

    @Test
    public void aCheckWithoutTheExitsLocationStopsItsUpdatesUnderAPoorSignal() throws Exception {
        JsonObject buyer = visitInProgress();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Triggers the receiver directly, with no exit location, so it has to get its own fix from
        // location updates.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), LocationCheckReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // No fix ever gets better than 30 m.
        Location poor = new Location(LocationManager.GPS_PROVIDER);
        poor.setLatitude(37.3400);
        poor.setLongitude(-122.0500);
        // 100 m is worse than the 30 m limit, so no fix in the loop is ever good enough.
        poor.setAccuracy(100);
        for (int i = 1; i <= 401; i++) {
            // Each fix gets a distinct elapsed time, 1 s through 401 s, and is delivered and run
            // on the main looper before the next.
            poor.setElapsedRealtimeNanos(i * 1000000000L);
            shadowOf(locations).simulateLocation(poor);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // An empty listener list means the app has unregistered its updates; the realtor is told
        // all the same.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        waitUntilTheRealtorIsTold(buyer);
    }

    /**
     * The realtor's phone, the house at 12 Main St and a place away from it, and the buyer's visit
     * of the house, still in progress (the app's message names no buyer), as the phone keeps it.
     */
    private JsonObject visitInProgress() {
        JsonObject realtor = new JsonObject();
        String realtorId = server.state().newUserId();
        realtor.addProperty("userId", realtorId);
        realtor.addProperty("type", "2");
        server.state().users.put(realtorId, realtor);
        JsonObject realtorDevice = new JsonObject();
        realtorDevice.addProperty("user_id", realtorId);
        // Gives the realtor the push token that waitUntilTheRealtorIsTold looks for.
        server.state().devices.put("realtor-device", realtorDevice);
        // The house matches the street in the stored visit, and the second place matches the far
        // exit point, so a lookup of each exit location finds one of them.
        server.state().realEstate.places.add(place("12 Main St", 37.3300, -122.0300));
        server.state().realEstate.places.add(place("500 Far Rd", 37.3400, -122.0500));
        JsonObject buyer = RealEstateTestData.user(server, "3", "Ben");
        JsonObject inside = new JsonObject();
        inside.add("buyer_id", buyer.get("userId"));
        inside.addProperty("property_id", "7");
        // An empty exit_date leaves the server's record of the visit open.
        inside.addProperty("exit_date", "");
        server.state().realEstate.visits.add(inside);

        JsonObject visit = new JsonObject();
        visit.addProperty("property_id", "7");
        visit.addProperty("realtor_id", realtorId);
        visit.addProperty("request_id", "3");
        visit.addProperty("address", "12 Main St");
        visit.addProperty("city", "Cupertino");
        visit.addProperty("state", "CA");
        visit.addProperty("zipcode", "95014");
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        prefs.setResponse("SaveUserLocation", new Gson().toJson(visit));
        // The same visit JSON is stored under both keys that the app reads for the current visit.
        prefs.setResponse("buyer_renter_current_location", new Gson().toJson(visit));
        return buyer;
    }

    private static void waitUntilTheRealtorIsTold(JsonObject buyer) throws Exception {
        waitUntil(() -> {
            for (Map<String, String> push : PushService.sent()) {
                // A match needs the realtor's token, the buyerLeftHome type and this buyer's
                // userId, each checked as a substring of the notification JSON.
                if ("realtor-device".equals(push.get("to")) && push.get("notification").contains("\"type\":\"buyerLeftHome\"")
                        && push.get("notification").contains("\"userId\":\"" + buyer.get("userId").getAsString() + "\"")) {
                    return true;
                }
            }
            return false;
        });
    }

    private static JsonObject place(String street, double lat, double lng) {
        JsonObject place = new JsonObject();
        place.addProperty("street", street);
        place.addProperty("city", "Cupertino");
        place.addProperty("state", "CA");
        place.addProperty("zipcode", "95014");
        place.addProperty("country", "United States");
        place.addProperty("lat", lat);
        place.addProperty("lng", lng);
        return place;
    }

    private static void exitAt(double lat, double lng) {
        Location exit = new Location(LocationManager.GPS_PROVIDER);
        exit.setLatitude(lat);
        exit.setLongitude(lng);
        Intent geofenceEvent = new Intent(RuntimeEnvironment.getApplication(), GeofenceTrasitionService.class);
        // The extras carry the transition type and triggering location under the keys the
        // geofencing library uses, so the service reads the intent as a real exit event.
        geofenceEvent.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT);
        geofenceEvent.putExtra("com.google.android.location.intent.extra.triggering_location", exit);
        Robolectric.buildService(GeofenceTrasitionService.class, geofenceEvent).create().startCommand(0, 1);
    }
}
