/*
 * Tests the buyer's wait for a realtor after a visit request. setUp builds the whole scene on the
 * backend: a realtor with one listed property at a fixed point, an associate linked to that
 * realtor, push devices for both, a buyer whose attemptResult and bgCheckStatus are "2", and a GPS
 * fix at the property. It then opens the buyer home, waits for the address to fill in, submits,
 * answers the tips screen with RESULT_OK, and waits for the request alert and the stored request
 * id. Each test starts from that pending request: one advances the main looper's clock, the other
 * presses the dialog's OK button.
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import standin.backend.BackendServer;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * While the buyer waits for the realtor: after 45 s without an answer the realtor's associates get
 * the request, and 60 s later the buyer is told nobody is available (home without a lock);
 * "Stop waiting" withdraws the request and tells the realtor.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerWaitingTest {

    private BackendServer server;
    /**
     * Holds the zone in force before setUp; tearDown puts it back so the shifted zone doesn't leak
     * into other tests.
     */
    private TimeZone savedZone;
    private JsonObject property;
    private BuyerHomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = BackendTestSupport.serverForApp();
        PushService.reset();
        // Requests are only sent between 6:00 and 19:00 local time: make it about noon here.
        savedZone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is in milliseconds. For example, at 21:00 UTC it is (12 - 21) * 3600 * 1000,
        // which is minus 9 h, so local time reads 12:xx and falls inside the 6:00 to 19:00 window.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600 * 1000, "Noon"));

        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        property = RealEstateTestData.listedProperty(server, realtor, "1");
        // These are the same coordinates that standAt gives the phone below, so the buyer stands
        // at the listed home.
        property.addProperty("latitude", "37.3230");
        property.addProperty("longitude", "-122.0322");
        device("realtor-device", realtor);
        JsonObject associate = RealEstateTestData.user(server, "2", "Abe");
        device("associate-device", associate);
        JsonObject link = new JsonObject();
        link.addProperty("associate_id", "1");
        link.add("email", associate.get("email"));
        List<JsonObject> associates = new ArrayList<>();
        associates.add(link);
        // The associate list is keyed by the realtor's userId. This single entry is who the
        // request reaches once the realtor stays silent.
        server.state().realEstate.associates.put(realtor.get("userId").getAsString(), associates);

        JsonObject buyer = RealEstateTestData.user(server, "3", "Ben");
        // "2" is the attemptResult that IdentityCheckTest waits for after a passed check, so this
        // buyer counts as checked.
        buyer.addProperty("attemptResult", "2");
        buyer.addProperty("bgCheckStatus", "2");
        RealEstateTestData.logIn(buyer);
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setLoginFlag("isSubmit", true);
        standAt(37.3230, -122.0322);

        home = Robolectric.buildActivity(BuyerHomeActivity.class).setup().get();
        EditText street = home.findViewById(R.id.act_homeBuyer_EdtNoStreetAddress);
        // Submit is not pressed until the street field shows "12 Main St", which means the
        // location-based fill has finished.
        waitUntil(() -> street.getText().toString().equals("12 Main St"));
        home.findViewById(R.id.act_homeBRS_BtnSubmit).performClick();
        ShadowActivity.IntentForResult tips = shadowOf(home).getNextStartedActivityForResult();
        // Submit opens the tips screen for a result; returning RESULT_OK plays the buyer answering
        // Yes there.
        shadowOf(home).receiveResult(tips.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> home.getString(R.string.buyer_request_for_property).equals(lastAlertMessage()));
        // The app has the server's answer (the request id) and has started its wait.
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        // String.valueOf turns a missing response into "null", so the check can run safely before
        // anything is saved.
        waitUntil(() -> String.valueOf(prefs.getResponse("SaveUserLocation", null)).contains("\"request_id\""));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void associatesGetTheRequestThenTheBuyerIsToldNobodyAnswered() throws Exception {
        // Right after the request, the associate's device has received nothing.
        assertTrue(PushService.take("associate-device").isEmpty());
        // Advances 46 s of main-looper time, one second past the 45 s after which associates get
        // the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        waitUntil(() -> PushService.take("associate-device").size() == 1);
        // The app's 60 s wait starts when the server has answered; the clock runs on until it ends.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each poll moves the clock one more second, so the 60 s wait runs out however late it
            // started. Polling stops once the not-available alert is the last one shown.
            return home.getString(R.string.user_not_available).equals(lastAlertMessage());
        });
    }

    @Test
    public void stopWaitingWithdrawsTheRequestAndTellsTheRealtor() throws Exception {
        // The latest dialog is the wait dialog left from setUp; here its btn_ok is the
        // stop-waiting action.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "stopped".equals(request().get("status").getAsString()));
        List<java.util.Map<String, String>> toRealtor = PushService.take("realtor-device");
        // Other pushes may have gone to the same device before, so only the last one is checked
        // for the buyerStopWaiting type.
        assertTrue(toRealtor.get(toRealtor.size() - 1).get("notification").contains("\"type\":\"buyerStopWaiting\""));
    }

    private JsonObject request() {
        // setUp submits exactly one request, so the first value in the map is that request.
        return server.state().realEstate.requests.values().iterator().next();
    }

    private void device(String token, JsonObject user) {
        JsonObject device = new JsonObject();
        device.add("user_id", user.get("userId"));
        // Maps a push token to the user's id on the server; PushService.take later reads what was
        // sent to that token.
        server.state().devices.put(token, device);
    }

    /** The device's GPS reports a precise fix at the point. */
    private static void standAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the app's location request is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // 5 m accuracy and the current time make the fix precise and fresh.
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        shadow.simulateLocation(location);
    }
}
