/*
 * Drives the buyer's home screen under Robolectric against the server from BackendTestSupport,
 * seeding its state maps with users, a property and a device, then checking the stored requests,
 * the pushes PushService recorded and the alert text from lastAlertMessage. Each scenario logs a
 * buyer in by writing shared preferences, sets a GPS fix and builds BuyerHomeActivity. It then
 * polls with waitUntil until the street derived from that fix fills the field, presses submit and
 * answers the screen started for a result. setUp must move the default time zone so local time is
 * near noon, and tearDown must restore it, because the default zone is shared by the whole JVM.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.backend.BackendServer;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer standing at a listed home asks its realtor for access: the location gives the address,
 * the server finds the home, the request reaches the server (and the realtor's device as a push),
 * and the buyer waits.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerAccessRequestTest {

    /**
     * Made fresh in setUp for each test; its state() maps hold the users, properties, devices and
     * requests the app reads and writes.
     */
    private BackendServer server;
    /**
     * The zone in force before setUp replaced it, put back in tearDown.
     */
    private TimeZone savedZone;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        // Clears pushes recorded by earlier tests, so index 0 in the assertions below can only be
        // a push from the current test.
        PushService.reset();
        // Requests are only sent between 6:00 and 19:00 local time: make it about noon here.
        savedZone = TimeZone.getDefault();
        // The offset is the number of hours that turns the current UTC hour into 12. At 15:xx UTC
        // it is (12 - 15) * 3600 * 1000 = -10,800,000 ms, so local time reads 12:xx. At 00:xx UTC
        // it is +12 h and at 23:xx UTC it is -11 h. Minutes are untouched, so local time falls
        // between 12:00 and 12:59.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600 * 1000, "Noon"));
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault is process-wide; without this, later tests in the same JVM would run
        // in the shifted zone.
        TimeZone.setDefault(savedZone);
        // Runs the tasks still queued on the main looper now, so none of them spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyerAtListedHomeRequestsAccessAndWaits() throws Exception {
        JsonObject realtor = user("2", "Rita", "realtor@example.com");
        JsonObject property = listedHome(realtor, "12 Main St", 37.3230, -122.0322);
        JsonObject realtorDevice = new JsonObject();
        // The device is tied to the realtor by user_id and stored under the key that the push's
        // "to" field must equal.
        realtorDevice.addProperty("user_id", realtor.get("userId").getAsString());
        server.state().devices.put("realtor-device", realtorDevice);
        BuyerHomeActivity home = buyerAsksAtMainSt();
        // requestFor returns null until the server holds a request with this property's id, so
        // this polls until the app's call has reached the server.
        waitUntil(() -> requestFor(property) != null);

        JsonObject request = requestFor(property);
        assertEquals("waiting", request.get("status").getAsString());
        List<Map<String, String>> pushes = PushService.sent();
        assertEquals("realtor-device", pushes.get(0).get("to"));
        // The notification is a JSON string, so it is checked by substring for the request type.
        assertTrue(pushes.get(0).get("notification").contains("\"type\":\"requestAccessHome\""));
        // The buyer-side confirmation: the last alert must carry the buyer_request_for_property
        // text.
        waitUntil(() -> home.getString(R.string.buyer_request_for_property).equals(lastAlertMessage()));
    }

    @Test
    public void anOccupiedHomeOffersACallToItsRealtor() throws Exception {
        JsonObject realtor = user("2", "Rita", "realtor@example.com");
        // Overwrites the "0" that listedHome stored under occupied; chaining works because
        // listedHome returns the same object it put into the server's map.
        listedHome(realtor, "12 Main St", 37.3230, -122.0322).addProperty("occupied", "1");
        // Granted before the screen starts, so the OK tap below can start the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BuyerHomeActivity home = buyerAsksAtMainSt();

        waitUntil(() -> home.getString(R.string.property_not_avialable_call_realtor).equals(lastAlertMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Expects the realtor's stored phone behind "tel:+1"; user() ends each phone with the
        // userId, so the number is specific to this realtor.
        assertEquals("tel:+1" + realtor.get("phone").getAsString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** A buyer who passed the checks stands at 12 Main St (37.3230, -122.0322) and asks for access. */
    private BuyerHomeActivity buyerAsksAtMainSt() throws Exception {
        // Both flags must be added before logIn, because logIn serializes the object into
        // preferences at that moment and later additions would not reach them.
        JsonObject buyer = user("3", "Ben", "buyer@example.com");
        buyer.addProperty("attemptResult", "2");
        buyer.addProperty("bgCheckStatus", "2");
        logIn(buyer);
        // The fix uses the same coordinates listedHome stored, and is set before the activity is
        // built.
        standAt(37.3230, -122.0322);
        BuyerHomeActivity home = Robolectric.buildActivity(BuyerHomeActivity.class).setup().get();
        EditText street = home.findViewById(R.id.act_homeBuyer_EdtNoStreetAddress);
        // Submitting before the field is filled from the fix would send whatever the field held at
        // the time.
        waitUntil(() -> street.getText().toString().equals("12 Main St"));
        home.findViewById(R.id.act_homeBRS_BtnSubmit).performClick();
        // Submit opens a screen for a result, and the flow only continues on its result, so the
        // test answers RESULT_OK with an empty Intent.
        ShadowActivity.IntentForResult tips = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(tips.intent, Activity.RESULT_OK, new Intent());
        return home;
    }

    @Test
    public void emptyAddressIsRefused() throws Exception {
        // No standAt here, so the street field holds only what the test writes into it.
        JsonObject buyer = user("3", "Bea", "bea@example.com");
        buyer.addProperty("attemptResult", "2");
        buyer.addProperty("bgCheckStatus", "2");
        logIn(buyer);

        BuyerHomeActivity home = Robolectric.buildActivity(BuyerHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.act_homeBuyer_EdtNoStreetAddress)).setText("");
        home.findViewById(R.id.act_homeBRS_BtnSubmit).performClick();
        ShadowActivity.IntentForResult tips = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(tips.intent, Activity.RESULT_OK, new Intent());
        // Lets the alert queued by the result handling appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(home.getString(R.string.empty_fields), lastAlertMessage());
        // No push recorded means nothing was forwarded to a realtor.
        assertTrue(PushService.sent().isEmpty());
    }

    /**
     * Scans the server's requests and compares property_id strings, returning the first match or
     * null; null serves as "not yet" inside waitUntil.
     */
    private JsonObject requestFor(JsonObject property) {
        for (JsonObject request : server.state().realEstate.requests.values()) {
            if (request.get("property_id").getAsString().equals(property.get("property_id").getAsString())) {
                return request;
            }
        }
        return null;
    }

    /**
     * Stores the user under a fresh id from newUserId and returns the same object that went into
     * the map. The id is appended to email and phone, so several users never share them, and
     * authId is "token" followed by the id.
     */
    private JsonObject user(String type, String firstName, String email) {
        JsonObject user = new JsonObject();
        String userId = server.state().newUserId();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", type);
        user.addProperty("fname", firstName);
        user.addProperty("lname", "Stone");
        user.addProperty("email", email + userId);
        user.addProperty("phone", "5550100" + userId);
        user.addProperty("countryCode", RealEstateTestData.dialCode());
        user.addProperty("address", "1 Elm St");
        user.addProperty("city", "Cupertino");
        user.addProperty("state", "CA");
        user.addProperty("zipcode", "95014");
        server.state().users.put(userId, user);
        return user;
    }

    /**
     * The realtor is set as both user_id and realtor_id. Coordinates are stored as strings:
     * String.valueOf(37.3230) gives "37.323" and String.valueOf(-122.0322) gives "-122.0322".
     * occupied, paid and home_for start at fixed values that tests may overwrite.
     */
    private JsonObject listedHome(JsonObject realtor, String street, double lat, double lng) {
        JsonObject property = new JsonObject();
        String propertyId = server.state().realEstate.newPropertyId();
        property.addProperty("property_id", propertyId);
        property.addProperty("user_id", realtor.get("userId").getAsString());
        property.addProperty("realtor_id", realtor.get("userId").getAsString());
        property.addProperty("address", street);
        property.addProperty("city", "Cupertino");
        property.addProperty("state", "CA");
        property.addProperty("zipcode", "95014");
        property.addProperty("latitude", String.valueOf(lat));
        property.addProperty("longitude", String.valueOf(lng));
        property.addProperty("home_for", "1");
        property.addProperty("occupied", "0");
        property.addProperty("paid", "1");
        server.state().realEstate.properties.put(propertyId, property);
        return property;
    }

    /** What the login screen stores for a logged-in user, plus the flag the licence step leaves. */
    private static void logIn(JsonObject user) {
        // Two entries are written: "UserLoginInfo" wraps the user as "data" next to result
        // "success", and "UserInfoData" holds the user alone.
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setLoginFlag("isSubmit", true);
    }

    /** The device's GPS reports a precise fix at the point. */
    private static void standAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the fix is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(locationManager);
        // Location and the GPS provider are both switched on, so the GPS fix below comes from an
        // enabled provider.
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // Hands the fix to the location manager's shadow with the current time and a 5 m accuracy.
        shadow.simulateLocation(location);
    }
}
