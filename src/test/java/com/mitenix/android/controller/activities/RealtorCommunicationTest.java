/*
 * Robolectric tests for the realtor's communication screen once a buyer's request has been
 * accepted. Each test first runs accepted, which takes the request through PushFlowSupport to
 * "accepted" and takes the buyer's pending accept push. The test then acts on
 * CommunicationRealtorsActivity: calling the buyer again, a background leave notice, an SMS and a
 * typed door code, finishing the visit, or unlocking at a home with a lock-cloud lock. Where the
 * buyer's side matters, the test calls buyerWaits, puts EbookActivity in front and delivers to the
 * buyer's device, then checks alerts, request fields and the screens started.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.communication.CommunicationRealtorsActivity;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.controller.activities.homepage.realtors.RealtorsHomeActivity;
import com.mitenix.android.controller.activities.videochatting.VideoChatViewActivity;
import com.mitenix.android.controller.fcm.NotificationDialogOtcLockCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The realtor's screen for an answered buyer (home without a keypad lock): calling the buyer again,
 * an SMS, a typed door code the buyer's app shows with the home's offers, finishing the visit, and
 * the unlock at a home with a lock-cloud lock.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtorCommunicationTest {

    private PushFlowSupport flow;
    /**
     * The live request in server state, so status and otc written by the server show up here.
     */
    private JsonObject request;

    @Before
    public void setUp() {
        PushService.reset();
        // Camera and audio permissions are granted before any screen is built, since the call
        // tests start VideoChatViewActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The realtor has accepted the buyer's request for a home with the given lock-cloud lock ("0": none). */
    private void accepted(String ttlockId) throws Exception {
        flow = new PushFlowSupport(BackendTestSupport.serverForApp(), "0");
        // A ttlock_id of "0" means the home has no lock-cloud lock; any other value gives it one.
        flow.property.addProperty("ttlock_id", ttlockId);
        request = flow.buyerAsks();
        AcceptRejectActivity answer = flow.realtorOpensAnswerScreen();
        answer.findViewById(R.id.btnAccessYes).performClick();
        answer.findViewById(R.id.btn_Yes).performClick();
        waitUntil(() -> "accepted".equals(request.get("status").getAsString()));
        // The accept push to the buyer is taken here, so each test's later delivery to the buyer's
        // device handles that test's own push.
        PushService.take(PushFlowSupport.BUYER_DEVICE);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realtorCallsTheBuyerAgainAndTheBuyerAccepts() throws Exception {
        accepted("0");
        CommunicationRealtorsActivity screen = Robolectric.buildActivity(CommunicationRealtorsActivity.class).setup().get();
        // Calling again sends the buyer a new request, confirmed to the realtor by this alert.
        screen.findViewById(R.id.act_comm_VideoChat).performClick();
        waitUntil(() -> screen.getString(R.string.buyer_request_for_property_for_realtor).equals(lastAlertMessage()));

        flow.buyerWaits(request);
        Robolectric.buildActivity(EbookActivity.class).setup();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        assertEquals(screen.getString(R.string.push_notification_new_realtors), lastAlertMessage());
        // The buyer accepts the call, which must send a userAcceptVideoCall push and open the call
        // screen on the buyer's side.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> PushService.sent().get(PushService.sent().size() - 1).get("notification").contains("userAcceptVideoCall"));
        waitUntil(() -> PushFlowSupport.nextStarted(VideoChatViewActivity.class) != null);

        // The preferences switch back to the realtor before the realtor's push is delivered, so
        // the app handles it as the realtor.
        RealEstateTestData.logIn(flow.realtor);
        PushDevice.deliver(flow.realtorToken);
        Intent call = PushFlowSupport.nextStarted(VideoChatViewActivity.class);
        assertNotNull(call);
        // The call screen started from the push carries "FCM Service" in its AcceptReject extra.
        assertEquals("FCM Service", call.getStringExtra("AcceptReject"));
    }

    @Test
    public void buyerLeavingTheCallWhileInTheBackgroundPostsANotification() throws Exception {
        accepted("0");
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty list of running processes puts the app in the background, so the leave notice
        // is expected as a notification.
        shadowOf(activityManager).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        // The ForRenter extra set to true is how this test opens the screen as if the buyer had
        // left the call.
        Intent buyerLeft = new Intent(RuntimeEnvironment.getApplication(), CommunicationRealtorsActivity.class).putExtra("ForRenter", true);
        CommunicationRealtorsActivity screen = Robolectric.buildActivity(CommunicationRealtorsActivity.class, buyerLeft).setup().get();

        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The same message must appear both as the notification text and as the alert.
        assertEquals(screen.getString(R.string.pop_message_buyer_leave), shadowOf(notification).getContentText().toString());
        assertEquals(screen.getString(R.string.pop_message_buyer_leave), lastAlertMessage());
    }

    @Test
    public void smsTypedCodeAndFinishingTheVisit() throws Exception {
        accepted("0");
        CommunicationRealtorsActivity screen = Robolectric.buildActivity(CommunicationRealtorsActivity.class).setup().get();
        screen.findViewById(R.id.btnSendMessageToBuyer).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        // The SMS uri is "smsto:+1", the buyer's phone and ";", so a phone of 5551234 gives
        // "smsto:+15551234;".
        assertEquals("smsto:+1" + flow.buyer.get("phone").getAsString() + ";", sms.getDataString());

        screen.findViewById(R.id.act_comm_UnlockProperty).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EdtEmail_message)).setText("4321");
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_btn_ok).performClick();
        waitUntil(() -> screen.getString(R.string.sent_coode_message).equals(lastAlertMessage()));
        // The typed code is stored on the request as its otc.
        assertEquals("4321", RealEstateTestData.string(request, "otc"));

        flow.buyerWaits(request);
        // Added only now, so the code screen must fetch the home's comments from the server, not
        // from the earlier accept.
        flow.property.addProperty("comments", "Shoes off please");
        Robolectric.buildActivity(EbookActivity.class).setup();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        // Confirming the buyer's alert opens the screen that shows the code.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent codeScreen = PushFlowSupport.nextStarted(NotificationDialogOtcLockCodeActivity.class);
        NotificationDialogOtcLockCodeActivity code = Robolectric.buildActivity(NotificationDialogOtcLockCodeActivity.class, codeScreen).setup().get();
        TextView shownCode = code.findViewById(R.id.txt_otc_code);
        TextView comments = code.findViewById(R.id.tvComments);
        waitUntil(() -> "Shoes off please".equals(comments.getText().toString()));
        assertEquals("4321", shownCode.getText().toString());

        // Logging back in as the realtor before finishing, since the preferences still hold the
        // buyer.
        RealEstateTestData.logIn(flow.realtor);
        screen.findViewById(R.id.act_comm_FinishCall).performClick();
        waitUntil(() -> "finished".equals(request.get("status").getAsString()));
        // After the finish, the realtor is sent back to the home screen.
        waitUntil(() -> PushFlowSupport.nextStarted(RealtorsHomeActivity.class) != null);
    }

    @Test
    public void unlockAtALockCloudHomeSendsTheBuyerToTheOneTouchUnlock() throws Exception {
        accepted("41");
        CommunicationRealtorsActivity screen = Robolectric.buildActivity(CommunicationRealtorsActivity.class).setup().get();
        screen.findViewById(R.id.act_comm_UnlockProperty).performClick();
        // With a lock-cloud lock the unlock button opens no code dialog; the server sets the code
        // and this alert confirms it.
        waitUntil(() -> screen.getString(R.string.ttlock_send_code_message).equals(lastAlertMessage()));
        assertEquals("123", RealEstateTestData.string(request, "otc"));

        flow.buyerWaits(request);
        Robolectric.buildActivity(EbookActivity.class).setup();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent pinScreen = PushFlowSupport.nextStarted(BuyerGotPinLockActivity.class);
        // The buyer's pin screen is told through this extra that the code came during the call.
        assertTrue(pinScreen.getBooleanExtra("ttlock_in_videocalling", false));
    }
}
