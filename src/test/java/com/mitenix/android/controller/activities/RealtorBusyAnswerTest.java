/*
 * One Robolectric test that follows a busy answer through PushFlowSupport from the realtor's
 * answer screen to the buyer's pin-lock screen. It seeds an occupant with a device and lists the
 * occupant's email against the home. Then the buyer asks, and the realtor marks the request seen
 * and answers busy. After that it delivers the buyer's push and checks the code, the push to the
 * occupant and the offers. Progress is checked by polling request fields in server state and the
 * pushes recorded by PushService.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.acceptreject.AcceptRejectActivity;
import com.mitenix.android.controller.activities.acceptreject.BuyerGotPinLockActivity;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import standin.push.PushDevice;
import standin.push.PushService;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The realtor is busy: the answer reaches the buyer, who (at a home with a keypad lock) gets the
 * lock's code from the server, the home's offers, and the occupant is told of the visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtorBusyAnswerTest {

    /**
     * Built inside the test with "7" as its second argument, which the buyer's pin screen later
     * gets back as the realtorsBusy extra.
     */
    private PushFlowSupport flow;

    @Before
    public void setUp() {
        // The pushTo lookups rely on the sent-push list starting empty for this test.
        PushService.reset();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void busyAnswerGivesTheBuyerTheLockCode() throws Exception {
        flow = new PushFlowSupport(BackendTestSupport.serverForApp(), "7");
        // Set on the live property before the flow starts, so the offer screen can later read it
        // from the server.
        flow.property.addProperty("offers", "Offers due Friday");
        JsonObject occupant = RealEstateTestData.user(flow.server, "4", "Olga");
        flow.device("occupant-device", occupant);
        // Occupants are keyed by property id and hold occupant emails; the occupant-device token
        // above belongs to this email's user.
        flow.server.state().realEstate.occupants.put(flow.property.get("property_id").getAsString(),
                Collections.singletonList(occupant.get("email").getAsString()));
        JsonObject request = flow.buyerAsks();

        AcceptRejectActivity answer = flow.realtorOpensAnswerScreen();
        // The request must be marked seen ("1") before the realtor answers.
        waitUntil(() -> "1".equals(RealEstateTestData.string(request, "seen")));
        answer.findViewById(R.id.btnAccessNo).performClick();
        // Declining takes two clicks: btnAccessNo, then the busy choice.
        answer.findViewById(R.id.btn_Busy).performClick();
        waitUntil(() -> "busy".equals(request.get("status").getAsString()));

        flow.buyerWaits(request);
        EbookActivity inFront = Robolectric.buildActivity(EbookActivity.class).setup().get();
        PushDevice.deliver(PushFlowSupport.BUYER_DEVICE);
        // The busy answer arrives while EbookActivity is in front, so it shows as an alert with
        // this text.
        assertEquals(inFront.getString(R.string.realtor_busy_45sec_message), lastAlertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pinScreen = PushFlowSupport.nextStarted(BuyerGotPinLockActivity.class);
        // "7" is the second argument the flow was built with.
        assertEquals("7", pinScreen.getStringExtra("realtorsBusy"));
        BuyerGotPinLockActivity pin = Robolectric.buildActivity(BuyerGotPinLockActivity.class, pinScreen).setup().get();
        TextView code = pin.findViewById(R.id.tv_lockCode);
        // The lock code shown must match the otc the server stored on the request, and both only
        // settle over time, so the test polls.
        waitUntil(() -> RealEstateTestData.string(request, "otc") != null
                && request.get("otc").getAsString().equals(code.getText().toString()));
        // Polled as one condition: auto_pin must reach "1" and a push must have gone to the
        // occupant's device.
        waitUntil(() -> "1".equals(RealEstateTestData.string(request, "auto_pin")) && pushTo("occupant-device") != null);
        assertEquals("buyerEnterHome", type(pushTo("occupant-device")));

        pin.findViewById(R.id.btnProceed).performClick();
        TextView offer = pin.findViewById(R.id.tvOffer);
        waitUntil(() -> "Offers due Friday".equals(offer.getText().toString()));
    }

    /**
     * Returns the last push sent to the token, since later matches overwrite earlier ones, or null
     * if none went there.
     */
    private static Map<String, String> pushTo(String token) {
        Map<String, String> found = null;
        for (Map<String, String> push : PushService.sent()) {
            if (token.equals(push.get("to"))) {
                found = push;
            }
        }
        return found;
    }

    private static String type(Map<String, String> push) {
        assertNotNull(push);
        // The notification field holds a JSON string, which is parsed to read its "type".
        return new com.google.gson.JsonParser().parse(push.get("notification")).getAsJsonObject().get("type").getAsString();
    }
}
