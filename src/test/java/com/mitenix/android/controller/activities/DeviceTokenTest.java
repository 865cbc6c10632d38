/*
 * Checks that a push-token refresh on a logged-in user's device reaches the backend's device
 * registry under that user's id. The test logs in a type "3" user and resets the Firebase instance
 * id to read a token. It then starts the app's FirebaseIDService with the instance-id event and
 * polls server state until the token appears.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;
import com.mitenix.android.controller.fcm.FirebaseIDService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A new push token of a logged-in user's device is registered with the server for that user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    @After
    public void tearDown() {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshedTokenIsRegisteredForTheUser() throws Exception {
        BackendServer server = BackendTestSupport.serverForApp();
        JsonObject user = RealEstateTestData.loggedInUser(server, "3", "Ben");
        FirebaseInstanceId.getInstance().deleteInstanceId();
        // The token read after the reset is the one the service is expected to register.
        String token = FirebaseInstanceId.getInstance().getToken();

        // The push library hands the token event to the app's service declared for it.
        Intent event = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT);
        // startCommand(0, 1) delivers the event once, with no flags and start id 1.
        Robolectric.buildService(FirebaseIDService.class, event).create().startCommand(0, 1);

        waitUntil(() -> server.state().devices.containsKey(token));
        // The registered device entry must carry the same userId that the login created.
        assertEquals(user.get("userId").getAsString(), server.state().devices.get(token).get("user_id").getAsString());
    }
}
