/*
 * Robolectric tests that drive the realtor side of an access request against an in-process
 * BackendServer, whose state the tests seed and read back directly. Each test stores users, a
 * listed home and device tokens in server state, writes the login into shared preferences, and
 * posts the sendAccessHomePN action as the buyer's app would. Queued pushes then go to the app
 * through PushDevice.deliver. Results are checked by polling with waitUntil: request status in
 * server state, records in PushService.sent(), the latest dialog, and started activities. The
 * realtor and buyer fields are filled by the helpers, so a test must call one of those helpers
 * before it uses them.
 */
package com.mitenix.android.controller.activities;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import standin.backend.BackendServer;
import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The realtor's device gets the buyer's access request as a push, which opens the answer screen;
 * the realtor's accept reaches the buyer's device as a push and opens the call screen here; a
 * denial reaches the buyer's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtorAnswersPushTest {

    /**
     * Created fresh for every test in setUp, and every helper reads or writes this server's state.
     */
    private BackendServer server;
    /**
     * Set only by answerScreenForNewRequest and realtorWithHerAppInTheBackground;
     * askFromTheBackground reads it, so it needs the second of these first.
     */
    private JsonObject realtor;
    /**
     * Set only by answerScreenForNewRequest, which denialReachesBuyersScreen calls before it logs
     * in as this buyer.
     */
    private JsonObject buyer;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        // Reset before each test, because assertions index PushService.sent() from its end and
        // expect deliver to hand over exactly one push.
        PushService.reset();
    }

    @After
    public void tearDown() {
        // Idling the main looper runs anything the test left posted before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestPushOpensAnswerScreenAndAcceptReachesBuyer() throws Exception {
        AcceptRejectActivity screen = answerScreenForNewRequest();
        // Accepting takes two clicks: the choice, then btn_Yes to confirm it.
        screen.findViewById(R.id.btnAccessYes).performClick();
        screen.findViewById(R.id.btn_Yes).performClick();

        // The returned object is the live JsonObject held in server state, so the waitUntil below
        // sees the status the server writes into it.
        JsonObject request = latestRequest();
        waitUntil(() -> "accepted".equals(request.get("status").getAsString()));
        // The last recorded push must be the answer, addressed to the "buyer-device" token that
        // answerScreenForNewRequest registered for the buyer.
        Map<String, String> toBuyer = PushService.sent().get(PushService.sent().size() - 1);
        assertEquals("buyer-device", toBuyer.get("to"));
        assertTrue(toBuyer.get("notification").contains("\"type\":\"requestAccept\""));
        // getNextStartedActivity removes each intent it returns, so every poll drops intents for
        // other screens until the call screen's intent appears.
        waitUntil(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && VideoChatViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void denialReachesBuyersScreen() throws Exception {
        AcceptRejectActivity screen = answerScreenForNewRequest();
        screen.findViewById(R.id.btnAccessNo).performClick();
        screen.findViewById(R.id.btn_DontAllow).performClick();
        JsonObject request = latestRequest();
        waitUntil(() -> "denied".equals(request.get("status").getAsString()));

        // The buyer's device (this app, logged in as the buyer) gets the answer.
        logIn(buyer);
        // With this screen in front, the push is handled in the foreground and shows a dialog; its
        // getString also supplies the text the dialog must show.
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();
        // Delivered only after logIn(buyer) has rewritten the preferences, so the app handles the
        // answer as the buyer.
        PushDevice.deliver("buyer-device");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && inFront.getString(R.string.noti_dont_allow).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_message)).getText().toString()));
    }

    @Test
    public void afterARefusedAcceptTheNextAnswerIsTheOneChosen() throws Exception {
        AcceptRejectActivity screen = answerScreenForNewRequest();
        JsonObject request = latestRequest();
        // Setting the status directly in server state before the clicks makes the server find the
        // request already answered.
        request.addProperty("status", "accepted"); // another realtor of the team answered first
        screen.findViewById(R.id.btnAccessYes).performClick();
        screen.findViewById(R.id.btn_Yes).performClick();
        waitUntil(() -> "This request has already been answered".equals(BackendTestSupport.lastAlertMessage()));
        // Dismissed so the denial's dialogs that follow become the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // The screen still accepts a second answer after the refused accept, and the stored status
        // must end up as the denial.
        screen.findViewById(R.id.btnAccessNo).performClick();
        screen.findViewById(R.id.btn_DontAllow).performClick();
        waitUntil(() -> "denied".equals(request.get("status").getAsString()));
    }

    @Test
    public void aTappedNotificationShowsItsOwnRequestOnTheOpenHomeScreen() throws Exception {
        // The realtor is logged in on this device with no running processes reported, so the app
        // counts as being in the background.
        String propertyId = realtorWithHerAppInTheBackground();
        // setup() followed by pause() leaves the home screen created but not in front while both
        // buyers ask.
        ActivityController<RealtorsHomeActivity> home = Robolectric.buildActivity(RealtorsHomeActivity.class).setup().pause();
        // Two buyers ask while the app is in the background; the realtor taps Ben's notification, the older one.
        NotificationManager manager = (NotificationManager) home.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification bens = null;
        // Ben asks first. On the first pass bens is null, so it takes notification 0; on Ann's
        // pass the ternary keeps Ben's.
        for (String name : new String[] {"Ben", "Ann"}) {
            askFromTheBackground(name, propertyId);
            bens = bens != null ? bens : shadowOf(manager).getAllNotifications().get(0);
        }
        // The intent saved in Ben's PendingIntent reaches the open screen as a new intent, then
        // resume shows its popup.
        home.newIntent(shadowOf(bens.contentIntent).getSavedIntent()).resume();
        // The popup text starts with the asking buyer's first name and a space.
        assertTrue(BackendTestSupport.lastAlertMessage().startsWith("Ben "));
    }

    @Test
    public void aRequestThatCameAfterTheTappedOneIsShownWhenTheRealtorComesBack() throws Exception {
        String propertyId = realtorWithHerAppInTheBackground();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // Ben's notification opens the home screen; the realtor answers its popup and leaves the app.
        askFromTheBackground("Ben", propertyId);
        // This intent is what tapping Ben's notification would start, and here it is used to build
        // the home screen.
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<RealtorsHomeActivity> home = Robolectric.buildActivity(RealtorsHomeActivity.class, tapped).setup();
        // The realtor answers Ben's popup with cancel, so the next popup can only come from Ann's
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        home.pause();
        // Ann asks meanwhile; the realtor comes back through the recent apps, not her notification.
        askFromTheBackground("Ann", propertyId);
        // The screen resumes with no new intent, like a return through the recent apps, yet Ann's
        // request must be shown.
        home.resume();
        // String.valueOf turns a missing message into "null", so the assertion fails instead of
        // throwing.
        assertTrue(String.valueOf(BackendTestSupport.lastAlertMessage()).startsWith("Ann "));
    }

    /** Rita, logged in on this device with a listed home, her app in the background; the home's id. */
    private String realtorWithHerAppInTheBackground() {
        // The realtor is created with type "2" and every buyer with type "3", as in
        // answerScreenForNewRequest.
        realtor = user("2", "Rita");
        String propertyId = listedHome(realtor);
        // This device's Firebase token is registered to the realtor, so pushes the server sends to
        // the realtor are delivered here.
        device(FirebaseInstanceId.getInstance().getToken(), realtor);
        logIn(realtor);
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list of running processes is what puts the app in the background for these
        // tests.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        return propertyId;
    }

    /** A buyer of the given name asks for the home while the realtor's app is in the background. */
    private void askFromTheBackground(String buyerName, String propertyId) throws Exception {
        // Each call creates a new buyer user, so two calls give two distinct requests; realtorInfo
        // is "{}" URL-encoded as "%7B%7D".
        BackendTestSupport.post(server, "action=sendAccessHomePN&userId=" + id(user("3", buyerName)) + "&property_id=" + propertyId
                + "&realtorId=" + id(realtor) + "&realtorInfo=" + URLEncoder.encode("{}", "UTF-8"));
        // Each ask must produce exactly one push on this device.
        assertEquals(1, PushDevice.deliver(FirebaseInstanceId.getInstance().getToken()));
    }

    /** A buyer's request, pushed to this device (the realtor's), answered "Yes" to open the answer screen. */
    private AcceptRejectActivity answerScreenForNewRequest() throws Exception {
        realtor = user("2", "Rita");
        buyer = user("3", "Ben");
        String propertyId = listedHome(realtor);
        String realtorToken = FirebaseInstanceId.getInstance().getToken();
        device(realtorToken, realtor);
        device("buyer-device", buyer);
        logIn(realtor);
        // A resumed realtor home screen puts the app in front, so the push below is answered with
        // a dialog.
        Robolectric.buildActivity(RealtorsHomeActivity.class).setup();

        // The buyer's app, on the buyer's device, asks for access.
        BackendTestSupport.post(server, "action=sendAccessHomePN&userId=" + id(buyer) + "&property_id=" + propertyId + "&realtorId=" + id(realtor)
                + "&realtorInfo=" + URLEncoder.encode("{}", "UTF-8"));
        // Exactly one push, the access request, must reach the realtor's token.
        assertEquals(1, PushDevice.deliver(realtorToken));
        // In front, the app asks first whether to answer; Yes opens the answer screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Idling lets the click start its activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips intents for other screens until the answer screen's intent turns up; the loop also
        // ends if the queue runs out.
        while (answer != null && !AcceptRejectActivity.class.getName().equals(answer.getComponent().getClassName())) {
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Built from the intent the app started, so the screen gets the extras the app gave it.
        return Robolectric.buildActivity(AcceptRejectActivity.class, answer).setup().get();
    }

    private JsonObject latestRequest() {
        JsonObject latest = null;
        // Keeps the last value the map yields, or returns null when there are no requests; each
        // test here makes one request, so that request is the one returned.
        for (JsonObject request : server.state().realEstate.requests.values()) {
            latest = request;
        }
        return latest;
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /**
     * Adds an address to the user RealEstateTestData creates.
     */
    private JsonObject user(String type, String firstName) {
        JsonObject user = RealEstateTestData.user(server, type, firstName);
        user.addProperty("address", "1 Elm St");
        user.addProperty("city", "Cupertino");
        user.addProperty("state", "CA");
        user.addProperty("zipcode", "95014");
        return user;
    }

    /**
     * Stores a paid home owned and listed by the realtor under a fresh id from the server and
     * returns that id.
     */
    private String listedHome(JsonObject realtor) {
        JsonObject property = new JsonObject();
        String propertyId = server.state().realEstate.newPropertyId();
        property.addProperty("property_id", propertyId);
        property.addProperty("user_id", id(realtor));
        property.addProperty("realtor_id", id(realtor));
        property.addProperty("address", "9 Birch Ln");
        property.addProperty("city", "Cupertino");
        property.addProperty("state", "CA");
        property.addProperty("zipcode", "95014");
        property.addProperty("paid", "1");
        server.state().realEstate.properties.put(propertyId, property);
        return propertyId;
    }

    /**
     * Devices are keyed by push token, and each maps the token to a user_id; the server looks up a
     * push's recipient here.
     */
    private void device(String token, JsonObject user) {
        JsonObject device = new JsonObject();
        device.addProperty("user_id", id(user));
        server.state().devices.put(token, device);
    }

    /**
     * Writes a successful login as {"result":"success","data":user}, the user's own data, and
     * LoginFlag set to true.
     */
    private static void logIn(JsonObject user) {
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
    }
}
