/*
 * Follows one video call from the buyer's request to the hang-up across both devices, driving the
 * app's screens one after another in a single test. PushFlowSupport makes the buyer's request and
 * opens the realtor's answer screen. After the realtor accepts, the realtor's call screen is built
 * from the intent it started. Pushes delivered to the buyer's device then start the buyer's call
 * screen, and later they bring the unlock code to the buyer. Each side's call screen is built from
 * the intent the previous step left queued, so the steps must run in this order.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The realtor accepts: both devices join the call (on the video stand-in), the realtor unlocks the
 * keypad lock during it and the buyer gets the code; hanging up leads each side to its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Before
    public void setUp() {
        PushService.reset();
        // Granted up front so the call screens find camera and microphone already allowed and do
        // not stop to request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothSidesJoinTheCallAndTheBuyerGetsTheCode() throws Exception {
        // Every later step uses this one flow and its request object, whose status and otc fields
        // the server fills in as the call goes on.
        PushFlowSupport flow = new PushFlowSupport(BackendTestSupport.serverForApp(), "7");
        JsonObject request = flow.buyerAsks();
        AcceptRejectActivity answer = flow.realtorOpensAnswerScreen();
        answer.findViewById(R.id.btnAccessYes).performClick();
        // The realtor answers on two buttons in turn, and the server marks the request accepted
        // only after both.
        answer.findViewById(R.id.btn_Yes).performClick();
        waitUntil(() -> "accepted".equals(request.get("status").getAsString()));
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign to a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = PushFlowSupport.nextStarted(VideoChatViewActivity.class)) != null);
        VideoChatViewActivity realtorCall = Robolectric.buildActivity(VideoChatViewActivity.class, next[0]).setup().get();

        flow.buyerWaits(request);
        // Delivering the buyer's pending push is what starts the buyer's call screen.
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        Intent buyerSide = PushFlowSupport.nextStarted(VideoChatViewActivity.class);
        assertNotNull(buyerSide);
        VideoChatViewActivity buyerCall = Robolectric.buildActivity(VideoChatViewActivity.class, buyerSide).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, each side's remote container holds exactly one view: the other
        // side's video.
        assertEquals(1, ((FrameLayout) realtorCall.findViewById(R.id.remote_video_view_container)).getChildCount());
        assertEquals(1, ((FrameLayout) buyerCall.findViewById(R.id.remote_video_view_container)).getChildCount());

        realtorCall.findViewById(R.id.btn_unlockPropery).performClick();
        // The realtor's screen confirms the code was sent before the buyer's push is delivered.
        waitUntil(() -> realtorCall.getString(R.string.sent_coode_message).equals(lastAlertMessage()));
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        assertEquals(buyerCall.getString(R.string.unlock_door_otp_notification_type), lastAlertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent pinScreen = PushFlowSupport.nextStarted(BuyerGotPinLockActivity.class);
        // The code shown to the buyer must equal the request's otc value stored on the server.
        assertEquals(request.get("otc").getAsString(), pinScreen.getStringExtra("unlockproperty"));

        realtorCall.findViewById(R.id.videoHangCall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hanging up on the realtor's side returns the realtor to the realtor communication
        // screen.
        assertNotNull(PushFlowSupport.nextStarted(CommunicationRealtorsActivity.class));
    }
}
