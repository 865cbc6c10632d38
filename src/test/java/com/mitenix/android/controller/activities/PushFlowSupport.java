package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import standin.backend.BackendServer;
import standin.push.PushDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two devices of the push tests on this one app: a realtor (this device's own push token) and
 * a buyer ("buyer-device"), a listed home, and the buyer's request for it as the buyer's app sends it.
 */
final class PushFlowSupport {

    static final String BUYER_DEVICE = "buyer-device";

    final BackendServer server;
    final JsonObject realtor;
    final JsonObject buyer;
    final JsonObject property;
    final String realtorToken;

    PushFlowSupport(BackendServer server, String lockId) {
        this.server = server;
        realtor = RealEstateTestData.user(server, "2", "Rita");
        buyer = RealEstateTestData.user(server, "3", "Ben");
        property = RealEstateTestData.listedProperty(server, realtor, "1");
        property.addProperty("lock_id", lockId);
        realtorToken = FirebaseInstanceId.getInstance().getToken();
        device(realtorToken, realtor);
        device(BUYER_DEVICE, buyer);
    }

    void device(String token, JsonObject user) {
        JsonObject device = new JsonObject();
        device.addProperty("user_id", id(user));
        server.state().devices.put(token, device);
    }

    static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** The buyer's app asks for access; returns the request the server keeps. */
    JsonObject buyerAsks() throws Exception {
        post("action=sendAccessHomePN&userId=" + id(buyer) + "&property_id=" + property.get("property_id").getAsString()
                + "&realtorId=" + id(realtor) + "&realtorInfo=" + URLEncoder.encode("{}", "UTF-8"));
        JsonObject latest = null;
        for (JsonObject request : server.state().realEstate.requests.values()) {
            latest = request;
        }
        return latest;
    }

    /** The request reaches this device as the realtor's; its Yes opens the answer screen. */
    AcceptRejectActivity realtorOpensAnswerScreen() {
        RealEstateTestData.logIn(realtor);
        Robolectric.buildActivity(RealtorsHomeActivity.class).setup();
        assertEquals(1, PushDevice.deliver(realtorToken));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(AcceptRejectActivity.class,
                nextStarted(AcceptRejectActivity.class)).setup().get();
    }

    /** The next started activity of the given class (others started before it are skipped), or null. */
    static Intent nextStarted(Class<?> activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** The buyer's app as it stands while waiting: logged in, the home and request saved. */
    void buyerWaits(JsonObject request) {
        RealEstateTestData.logIn(buyer);
        JsonObject saved = property.deepCopy();
        saved.addProperty("request_id", request.get("request_id").getAsString());
        JsonObject realtorInfo = new JsonObject();
        realtorInfo.addProperty("ttlock_id", "0");
        realtorInfo.add("request_id", request.get("request_id"));
        saved.add("realtorInfo", realtorInfo);
        new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).setResponse("SaveUserLocation", new Gson().toJson(saved));
    }

    void post(String form) throws Exception {
        BackendTestSupport.post(server, form);
    }
}
