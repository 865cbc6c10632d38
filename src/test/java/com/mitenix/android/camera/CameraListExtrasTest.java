/*
 * Covers the stream password screen for a listed camera and what the main screen sends about the
 * property. setUp registers CAMERA as owned by the camera user before logging in, so the device
 * list loaded later contains it. It also keeps a SharedPreferenceSetGet for seeding and reading
 * property_model_for_camera. The stream password test runs three saves in order on one device,
 * each depending on the password left by the one before.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw.StreamPswContract;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stream password of a listed camera, and what the device list tells the property. */
@RunWith(RobolectricTestRunner.class)
public class CameraListExtrasTest {

    private static final String CAMERA = "C99762101001234";

    private BackendServer server;
    private JsonObject property;
    private SharedPreferenceSetGet prefs;

    @Before
    public void setUp() throws Exception {
        server = CameraTestSupport.serverForApp();
        property = CameraTestSupport.realtorWithPaidProperty(server);
        String user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        // Ownership is set before login so the camera is part of the account's device list from
        // the start.
        CameraCloud.get().addDevice(CAMERA).owner = user;
        Activity login = CameraTestSupport.logIn(user, "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        CameraTestSupport.clearStartedScreens();
        prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStreamPasswordIsSetThenChangedOnlyWithTheOldOne() throws Exception {
        // Building the main screen loads the device list into DeviceManager; StreamPswActivity
        // looks the device up there, so the test waits for it first.
        Robolectric.buildActivity(MainActivityCM.class).setup();
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(CAMERA) != null);

        // Setting takes the new password twice; the third field is not filled for TYPE_SET_PSW.
        StreamPswActivity set = streamPswScreen(StreamPswContract.TYPE_SET_PSW, "Stream11", "Stream11", "");
        String done = set.getString(R.string.set_success);
        // The result is reported by toast, so the latest toast text is polled against set_success.
        waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Stream11", CameraCloud.get().device(CAMERA).streamPassword);
        // The set screen hands over to the main screen after a delay, hence the 2-second advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivityCM.class.getName(), nextScreen(set));

        // Guess000 is not the current password, so the change must be refused with
        // error_code_10103 and Stream11 kept.
        StreamPswActivity wrong = streamPswScreen(StreamPswContract.TYPE_MODIFY_PSW, "Guess000", "Stream22", "Stream22");
        String refused = wrong.getString(R.string.error_code_10103);
        waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Stream11", CameraCloud.get().device(CAMERA).streamPassword);

        // With the correct old password, Stream22 replaces Stream11; this screen then finishes
        // instead of starting another.
        StreamPswActivity modify = streamPswScreen(StreamPswContract.TYPE_MODIFY_PSW, "Stream11", "Stream22", "Stream22");
        String changed = modify.getString(R.string.modify_success);
        waitUntil(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Stream22", CameraCloud.get().device(CAMERA).streamPassword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void theDeviceListFetchesThePropertysSchedules() throws Exception {
        // One visiting window is added to the property JSON and saved as the cached model before
        // the main screen starts.
        JsonObject visit = new JsonObject();
        visit.addProperty("days", "Sat");
        visit.addProperty("start_time", "10:00");
        visit.addProperty("end_time", "12:00");
        JsonArray schedules = new JsonArray();
        schedules.add(visit);
        property.add("schedules", schedules);
        prefs.setResponse("property_model_for_camera", property.toString());

        Robolectric.buildActivity(MainActivityCM.class).setup();
        // The check passes once the stored model contains the schedule's start time after the main
        // screen has run.
        waitUntil(() -> prefs.getResponse("property_model_for_camera", "").contains("\"start_time\":\"10:00\""));
    }

    @Test
    public void leavingAfterACameraWasAddedTellsThePropertyOfMotion() throws Exception {
        prefs.setResponse("property_model_for_camera", property.toString());
        // This flag marks that a camera was added, which makes leaving the main screen report
        // motion to the property.
        prefs.setBooleanFlag("camera_added_sson_on_mitenix_server", true);
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).setup().get();

        // Back shows a confirmation dialog; btn_ok both sends the motion report and lets the
        // screen finish.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The report appears as a motion_detected_at key on the property JSON held by this test.
        waitUntil(() -> property.has("motion_detected_at"));
        waitUntil(main::isFinishing);
    }

    /**
     * Builds the stream password screen for CAMERA with the given type and fills it in. et_psw_3
     * is filled only for TYPE_MODIFY_PSW, so psw3 is ignored when setting. It then taps save and
     * returns the screen, so callers can read its strings, toasts and finishing state.
     */
    private static StreamPswActivity streamPswScreen(int type, String psw1, String psw2, String psw3) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamPswActivity.class)
                .putExtra(StreamPswContract.TYPE_ST_PSW, type).putExtra("EXTRA_DEVICE_ID", CAMERA);
        StreamPswActivity screen = Robolectric.buildActivity(StreamPswActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_psw_1)).setText(psw1);
        ((EditText) screen.findViewById(R.id.et_psw_2)).setText(psw2);
        if (type == StreamPswContract.TYPE_MODIFY_PSW) {
            ((EditText) screen.findViewById(R.id.et_psw_3)).setText(psw3);
        }
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }
}
