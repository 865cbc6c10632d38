/*
 * Checks the buyer's communication screen for a home the buyer is visiting, with every action
 * running against a local backend server. setUp registers a realtor and a buyer, gives the realtor
 * a listed home, saves the visit record in shared preferences and only then builds the screen.
 * Each test then clicks one or more of the screen's buttons. It checks the alert, push or intent
 * that results. Actions that go through the server are awaited with waitUntil, and actions that
 * start a screen at once are read straight from the shadow activity.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.communication.CommunicationBuyerActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.MakeAnOfferEvaluationActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.createschedule.ScheduleNotAvailabilityActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.BackendServer;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static com.mitenix.android.controller.activities.RealEstateTestData.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer inside a listed home talks to its realtor from the communication screen: a call
 * request pushed to the realtor, a text message, the rating, the offer, the home's profile and
 * its visiting hours.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkToRealtorTest {

    private BackendServer server;
    private JsonObject realtor;
    private JsonObject home;
    /**
     * The buyer's screen, built at the end of setUp once the saved visit is in place.
     */
    private CommunicationBuyerActivity screen;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        // Clears pushes recorded by earlier tests, so sent().get(0) in the call test is the push
        // made by that test.
        PushService.reset();
        realtor = RealEstateTestData.user(server, "2", "Rita");
        home = RealEstateTestData.listedProperty(server, realtor, "1");
        home.addProperty("home_for", "1");
        // The profile test looks for this exact price in the property response the screen saves,
        // which ties the profile shown to this server record.
        home.addProperty("price", "350000");
        JsonObject buyer = RealEstateTestData.loggedInUser(server, "3", "Ben");
        // What the buyer's home screen keeps once the realtor let the buyer in.
        JsonObject visit = new JsonObject();
        visit.add("user_id", buyer.get("userId"));
        visit.add("property_id", home.get("property_id"));
        visit.add("realtor_id", realtor.get("userId"));
        visit.addProperty("address", "12 Main St");
        visit.addProperty("city", "Springfield");
        visit.addProperty("state", "IL");
        visit.addProperty("zipcode", "62701");
        visit.addProperty("home_for", "1");
        // The text-message test expects the smsto number to be +15550100 followed by the realtor's
        // id, so the realtor's test data must produce that country code and phone.
        visit.addProperty("realtor_phone", string(realtor, "countryCode") + string(realtor, "phone"));
        JsonObject realtorInfo = new JsonObject();
        realtorInfo.addProperty("address", "12 Main St");
        visit.add("realtorInfo", realtorInfo);
        // Written before buildActivity below, so the visit is already stored when the screen's
        // setup runs.
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("SaveUserLocation", visit.toString());
        screen = Robolectric.buildActivity(CommunicationBuyerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs main-thread tasks still queued by the screen, so late callbacks finish inside this
        // test rather than after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallRequestIsPushedToTheRealtor() throws Exception {
        JsonObject device = new JsonObject();
        device.add("user_id", realtor.get("userId"));
        // Gives the realtor's user id a push device under the key the assertion below expects; the
        // refused-call test leaves this out.
        server.state().devices.put("realtor-device", device);
        screen.findViewById(R.id.buyer_btnVideoChat).performClick();

        // The request is answered asynchronously, so the test waits for the screen's alert before
        // it reads the recorded push.
        waitUntil(() -> screen.getString(R.string.buyer_request_for_property).equals(lastAlertMessage()));
        Map<String, String> push = PushService.sent().get(0);
        assertEquals("realtor-device", push.get("to"));
        // The push must target the realtor's device and carry the call-start type in its
        // notification body.
        assertTrue(push.get("notification").contains("startVideoCallRealtor"));
    }

    @Test
    public void aCallToARealtorWithoutDeviceIsRefused() throws Exception {
        screen.findViewById(R.id.buyer_btnVideoChat).performClick();

        // With no device stored for the realtor, the same button ends in this refusal alert
        // instead of a push.
        waitUntil(() -> "The realtor can't be reached".equals(lastAlertMessage()));
    }

    @Test
    public void textRateAndHoursOpenTheirScreens() {
        screen.findViewById(R.id.btnTextMessage).performClick();
        // These three buttons start their screens without a server round trip, so no wait is
        // needed, and getNextStartedActivity takes each intent before the next click.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+15550100" + string(realtor, "userId") + ";", sms.getDataString());

        screen.findViewById(R.id.btnRateProperty).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(PropertyEvaluationActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(rate.getBooleanExtra("isFromCommunicationActivity", false));

        screen.findViewById(R.id.act_comm_btnAvailableSchedule).performClick();
        Intent hours = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScheduleNotAvailabilityActivity.class.getName(), hours.getComponent().getClassName());
        // The hours screen receives a list with exactly one entry.
        assertEquals(1, hours.getParcelableArrayListExtra("BuyerHomeActivity").size());
    }

    @Test
    public void profileAndOfferComeFromTheServer() throws Exception {
        screen.findViewById(R.id.btnPropertyProfile).performClick();
        // Both buttons load from the server first, so the test waits with peek, which leaves the
        // intent queued, and then takes it with getNextStartedActivity.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PropertyProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The profile button stores the property it fetched under this key.
        String shown = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("AddNewProperty", null);
        assertTrue(shown.contains("\"price\":\"350000\""));

        screen.findViewById(R.id.btnMakeAnOffer).performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent offer = shadowOf(screen).getNextStartedActivity();
        assertEquals(MakeAnOfferEvaluationActivity.class.getName(), offer.getComponent().getClassName());
    }
}
