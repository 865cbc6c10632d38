/*
 * Drives push answers on the buyer's side of one app acting as both devices: setUp builds a
 * realtor, a buyer and a home with lock id "0" through PushFlowSupport and posts the buyer's
 * request, then each test posts the realtor's answer and delivers the resulting push to the
 * buyer's device while an ebook screen is in front. Assertions read the latest alert and the
 * buyer's saved SaveUserLocation preference.
 */
package com.mitenix.android.controller.activities;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers that end or outlive the buyer's wait: a denial while another screen is in front (handed
 * to the request receiver, which drops the waiting request), "busy" for a home without a lock, and
 * an accept after the buyer stopped waiting, which the buyer may still decline.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDispatchTest {

    private PushFlowSupport flow;
    private JsonObject request;

    @Before
    public void setUp() throws Exception {
        PushService.reset();
        flow = new PushFlowSupport(BackendTestSupport.serverForApp(), "0");
        request = flow.buyerAsks();
        // Takes the realtor's pending push from the request, so the later delivery to that token
        // in the late-accept test shows the stop-waiting notice.
        PushService.take(flow.realtorToken);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void denialOnAnotherScreenDropsTheWaitingRequest() throws Exception {
        flow.post("action=dontAllowAccessToBuyer&request_id=" + request.get("request_id").getAsString()
                + "&realtorId=" + PushFlowSupport.id(flow.realtor));
        // Called after the answer is posted, so the saved request is in place when the push
        // arrives.
        flow.buyerWaits(request);
        // An ebook screen in front makes the answer land on a screen other than the waiting one.
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(inFront.getString(R.string.noti_dont_allow), lastAlertMessage());
        // The denial removes the saved request, so no waiting state is left.
        assertNull(new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("SaveUserLocation", null));
    }

    @Test
    public void busyAnswerForAHomeWithoutALockEndsTheWait() throws Exception {
        // This home has lock id "0", as set in setUp.
        flow.post("action=sendBusyRealtorStatusToBuyer&request_id=" + request.get("request_id").getAsString());
        flow.buyerWaits(request);
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);

        assertEquals(inFront.getString(R.string.realtor_busy_updated_content), lastAlertMessage());
        assertNull(new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("SaveUserLocation", null));
    }

    @Test
    public void buyerWhoStoppedWaitingDeclinesTheLateAccept() throws Exception {
        flow.post("action=realtorAcceptedRequest&request_id=" + request.get("request_id").getAsString()
                + "&realtorId=" + PushFlowSupport.id(flow.realtor) + "&isVoiceCall=0");
        flow.buyerWaits(request);
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject saved = new com.google.gson.JsonParser().parse(prefs.getResponse("SaveUserLocation", null)).getAsJsonObject();
        // Marks the saved request as stopped-watching, as the buyer would have done before the
        // accept arrived.
        saved.addProperty("isStopWatchingClicked", true);
        prefs.setResponse("SaveUserLocation", saved.toString());
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();

        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        assertEquals(inFront.getString(R.string.stopwatch_clicked), lastAlertMessage());
        // Cancel declines the late accept, which sends a buyerStopWaiting push; the wait looks at
        // the newest sent push.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> PushService.sent().get(PushService.sent().size() - 1).get("notification").contains("buyerStopWaiting"));

        // The same device now acts as the realtor to receive that push.
        RealEstateTestData.logIn(flow.realtor);
        PushDevice.deliver(flow.realtorToken);
        assertEquals(inFront.getString(R.string.buyerStopWaiting_notification_updated), lastAlertMessage());
        // The decline's push was addressed to the realtor's token.
        assertTrue(PushService.sent().get(PushService.sent().size() - 1).get("to").equals(flow.realtorToken));
    }
}
