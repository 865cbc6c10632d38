/*
 * Robolectric tests of the call notification a buyer gets while the app is in the background.
 * setUp drives a request to the point where the buyer has one pending call push. The buyer asks,
 * the realtor accepts and starts a video call, the pushes those steps queued are taken, and the
 * running-process list is emptied. Each test then delivers the buyer's push and fires the named
 * action's PendingIntent. It then scans the pushes sent to the realtor's token for the buyer's
 * answer.
 */
package com.mitenix.android.controller.activities;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the buyer's app in the background, the realtor's call arrives as a notification with
 * "Video" and "No" buttons; each button's answer reaches the realtor's device.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationButtonsTest {

    private PushFlowSupport flow;

    @Before
    public void setUp() throws Exception {
        // PushService is reset before any push of this test is sent.
        PushService.reset();
        flow = new PushFlowSupport(BackendTestSupport.serverForApp(), "0");
        JsonObject request = flow.buyerAsks();
        String requestId = request.get("request_id").getAsString();
        flow.post("action=realtorAcceptedRequest&request_id=" + requestId + "&realtorId=" + PushFlowSupport.id(flow.realtor)
                + "&buyerId=" + PushFlowSupport.id(flow.buyer) + "&isVoiceCall=0");
        // The acceptance push is taken off the buyer's device, so pressButton's check that exactly
        // one push is delivered finds only the call.
        PushService.take(PushFlowSupport.BUYER_DEVICE);
        flow.post("action=startCallWithUser&request_id=" + requestId + "&recieverId=" + PushFlowSupport.id(flow.buyer)
                + "&property_id=" + request.get("property_id").getAsString() + "&isVoiceCall=0");
        // The realtor's queued push from starting the call is taken too.
        PushService.take(flow.realtorToken);
        flow.buyerWaits(request);
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes listed, the app counts as not in the foreground, so the call
        // arrives as a notification.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoButtonAcceptsTheCall() throws Exception {
        pressButton("Video");
        waitUntil(() -> lastPushToRealtor() != null);
        assertTrue(lastPushToRealtor().get("notification").contains("\"type\":\"userAcceptVideoCall\""));
    }

    @Test
    public void noButtonTellsTheRealtorTheBuyerIsNotAvailable() throws Exception {
        pressButton("No");
        waitUntil(() -> lastPushToRealtor() != null);
        assertTrue(lastPushToRealtor().get("notification").contains("\"type\":\"userNotAvailable\""));
    }

    @Test
    public void videoButtonOnAVoiceCallAnswersItAsAVoiceCall() throws Exception {
        // The video-call push queued in setUp is dropped and a voice call (isVoiceCall=1) is
        // started instead, so the one push delivered is the voice call.
        PushService.take(PushFlowSupport.BUYER_DEVICE);
        JsonObject request = flow.server.state().realEstate.requests.values().iterator().next();
        flow.post("action=startCallWithUser&request_id=" + request.get("request_id").getAsString() + "&recieverId=" + PushFlowSupport.id(flow.buyer)
                + "&property_id=" + request.get("property_id").getAsString() + "&isVoiceCall=1");
        pressButton("Video");
        waitUntil(() -> lastPushToRealtor() != null);
        assertTrue(lastPushToRealtor().get("notification").contains("\"isVoiceCall\":\"1\""));
    }

    private void pressButton(String title) throws Exception {
        assertEquals(1, PushDevice.deliver(PushFlowSupport.BUYER_DEVICE));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Every action whose title matches is sent, not only the first.
        for (Notification.Action action : notification.actions) {
            if (title.equals(action.title.toString())) {
                action.actionIntent.send();
            }
        }
        // Runs the work the PendingIntent queued on the main thread before the tests look for
        // pushes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Map<String, String> lastPushToRealtor() {
        Map<String, String> found = null;
        for (Map<String, String> push : PushService.sent()) {
            // Pushes to the realtor about requestAccessHome come from the buyer's request in setUp
            // and are skipped. The loop keeps the last match, or null if none exists.
            if (flow.realtorToken.equals(push.get("to")) && !push.get("notification").contains("requestAccessHome")) {
                found = push;
            }
        }
        return found;
    }
}
