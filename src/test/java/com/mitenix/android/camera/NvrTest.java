package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.media.player.nvr.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** A network video recorder's channels. */
@RunWith(RobolectricTestRunner.class)
public class NvrTest {

    private static final String NVR = "N99762101005678";

    @Before
    public void setUp() throws Exception {
        BackendServer server = CameraTestSupport.serverForApp();
        JsonObject property = CameraTestSupport.realtorWithPaidProperty(server);
        String user = CameraTestSupport.cameraUser(property);
        CameraTestSupport.cameraAccount(user, "Passw0rd1");
        CameraCloud.Device nvr = CameraCloud.get().addDevice(NVR);
        nvr.owner = user;
        nvr.type = 2;
        Activity login = CameraTestSupport.logIn(user, "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        Robolectric.buildActivity(MainActivityCM.class).create().start().resume();
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(NVR) != null
                && DeviceManager.getInstance().findDeviceById(NVR).getConnection().isConnected());
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourViewPlaysEachChannel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrFourActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", NVR).putExtra("deviceName", "Recorder").putExtra("isPlatDevOnline", true);
        NvrFourActivityCM four = Robolectric.buildActivity(NvrFourActivityCM.class, intent).setup().get();
        FourNvrPlayView views = four.findViewById(R.id.nvr_playView);
        waitUntil(() -> {
            for (int i = 0; i < 4; i++) {
                if (((VideoPlayView) views.getChildAt(i)).getVideoStatus() != VideoPlayView.VIDEO_PLAY_ING) return false;
            }
            return true;
        });
    }
}
