package com.mitenix.android.camera.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.CameraTestSupport;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the settings tests share: a realtor's property whose camera account owns one camera, signed
 * in, with the device list loaded (which connects the camera).
 */
abstract class CameraSettingsBase {

    static final String CAMERA = "C99762101005678";

    BackendServer server;
    JsonObject property;

    @Before
    public void setUp() throws Exception {
        server = CameraTestSupport.serverForApp();
        property = CameraTestSupport.realtorWithPaidProperty(server);
        String user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        CameraCloud.get().addDevice(CAMERA).owner = user;
        Activity login = CameraTestSupport.logIn(user, "Passw0rd1");
        waitUntil(() -> CameraTestSupport.nextScreen(login) != null);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens opened so far are not what the tests look at
        }
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).create().start().resume().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent forCamera(Class<?> screen) {
        return new Intent().setClassName("com.mitenix.android", screen.getName()).putExtra("EXTRA_DEVICE_ID", CAMERA);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, forCamera(screen)).setup().get();
    }

    /** A tap on a settings row lands on the row inside it. */
    static void tap(View settingRow) {
        ((ViewGroup) settingRow).getChildAt(0).performClick();
    }

    /** The last screen the activity asked to open, which must be the given one; the earlier ones are dropped. */
    static Intent started(Activity from, Class<?> screen) {
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // Robolectric hands the screens out latest first
        }
        assertEquals(screen.getName(), last.getComponent().getClassName());
        return last;
    }
}
