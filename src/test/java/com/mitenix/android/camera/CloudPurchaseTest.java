/*
 * Robolectric tests that drive buying cloud storage for one camera through the package screen, the
 * pay screen and the order list that follows, checking the results in CloudStorage. setUp puts the
 * camera in the owner's device list before each test. packages() builds a fresh package screen for
 * that camera, and payScreenOfFirstPlan() goes on from it to the pay screen. The payment app's
 * answer arrives as a PAY_RESULT broadcast to the pay screen, while the test decides through
 * CloudStorage whether the server counts the order as paid. The tests expect the camera's service
 * status "1" once the service has started.
 */
package com.mitenix.android.camera;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PayActivity;
import com.mitenix.android.camera.ulifeplus.ui.cloud.pay.PayActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.camera.CloudStorage;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Buying cloud storage for a camera: the plans, an order, and the payment gate. */
@RunWith(RobolectricTestRunner.class)
public class CloudPurchaseTest {

    /**
     * The camera's id, passed to each screen as EXTRA_DEVICE_ID and used to look up its service in
     * CloudStorage.
     */
    private static final String CAMERA = "C99762101001234";

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void idleMainLooper() {
        // Runs the work the screens posted to the main thread, so that it does not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFreePlanStartsTheServiceAndIsOfferedOnlyOnce() throws Exception {
        CloudPackageActivityCM packages = packages();
        // the button does nothing until the free plan has come
        waitUntil(() -> {
            // The tap is inside the condition, so it is repeated each time the condition is
            // checked; a tap made before the free plan loaded is simply tried again until a screen
            // is started.
            packages.findViewById(R.id.btn_free).performClick();
            return nextScreen(packages) != null;
        });
        // The pay screen is built from the intent the package screen started, so it gets the
        // extras that screen put in.
        PayActivityCM pay = Robolectric.buildActivity(PayActivityCM.class,
                shadowOf(packages).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        // freeOrderCreate, then paymentFree: the order list follows
        waitUntil(() -> PackageOrderActivityCM.class.getName().equals(nextScreen(pay)));
        // The free order has created the camera's service record in CloudStorage with status "1".
        assertEquals("1", CloudStorage.get().service(CAMERA).get("status").getAsString());

        // A second, newly built package screen must hide the free button once this camera has used
        // its free plan.
        View freeAgain = packages().findViewById(R.id.btn_free);
        waitUntil(() -> freeAgain.getVisibility() == View.GONE);
    }

    @Test
    public void aPaidOrderStartsTheServiceWhenTheServerReportsItPaid() throws Exception {
        PayActivityCM pay = payScreenOfFirstPlan();
        pay.findViewById(R.id.btn_pay).performClick();
        // Waits until the pay tap has created exactly one order, so that the next line can take
        // its key as the order to mark.
        waitUntil(() -> CloudStorage.get().orders().size() == 1);
        // the billing stand-in is told by the test that the money came
        CloudStorage.get().markPaid(CloudStorage.get().orders().keySet().iterator().next());
        // errCode 0 is the success report from the payment app; the order is marked paid before
        // this, so the server check that follows finds it paid.
        pay.sendBroadcast(new Intent(PayActivity.PAY_RESULT).putExtra("errCode", 0));

        waitUntil(() -> PackageOrderActivityCM.class.getName().equals(nextScreen(pay)));
        // After opening the order list, the pay screen finishes itself.
        assertTrue(pay.isFinishing());
        assertEquals("1", CloudStorage.get().service(CAMERA).get("status").getAsString());
    }

    private CloudPackageActivityCM packages() {
        // Forgets the screens started before, so that nextScreen only sees what the new package
        // screen starts.
        CameraTestSupport.clearStartedScreens();
        Intent toPackages = new Intent(RuntimeEnvironment.getApplication(), CloudPackageActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA);
        return Robolectric.buildActivity(CloudPackageActivityCM.class, toPackages).setup().get();
    }

    private PayActivityCM payScreenOfFirstPlan() throws Exception {
        CloudPackageActivityCM packages = packages();
        LinearLayout plans = packages.findViewById(R.id.ll_package);
        // Three plan rows mean the plans have arrived from CloudStorage, so a plan is loaded when
        // pay is pressed.
        waitUntil(() -> plans.getChildCount() == 3);
        packages.findViewById(R.id.btn_pay).performClick();
        Intent toPay = shadowOf(packages).getNextStartedActivity();
        assertEquals(PayActivityCM.class.getName(), toPay.getComponent().getClassName());
        PayActivityCM pay = Robolectric.buildActivity(PayActivityCM.class, toPay).setup().get();
        // Drops whatever the pay screen started while it was set up, so that later nextScreen
        // checks only see what the payment causes.
        shadowOf(pay).clearNextStartedActivities();
        return pay;
    }

    @Test
    public void anOrderTheAppReportsPaidStaysUnpaidUntilTheServerSaysSo() throws Exception {
        PayActivityCM pay = payScreenOfFirstPlan();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> CloudStorage.get().orders().size() == 1);
        // the payment app reports success: the server's answer decides
        pay.sendBroadcast(new Intent(PayActivity.PAY_RESULT).putExtra("errCode", 0));
        // No markPaid is made here: five rounds of two simulated seconds plus 200 ms of real time
        // give the screen's checks and background threads time to run, and nothing may have
        // changed after them.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(200);
        }

        assertNull(nextScreen(pay));
        assertFalse(pay.isFinishing());
        JsonObject order = CloudStorage.get().orders().values().iterator().next();
        assertFalse(order.get("paid").getAsBoolean());
        assertNull(CloudStorage.get().service(CAMERA));
    }
}
