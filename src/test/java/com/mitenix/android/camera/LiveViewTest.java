package com.mitenix.android.camera;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.media.player.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Live view of one camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    private static final String CAMERA = "C99762101001234";

    private JsonObject property;

    @Before
    public void setUp() throws Exception {
        property = CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveViewPlaysAndTheControlsReachTheCamera() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA);
        PlayActivityCM play = Robolectric.buildActivity(PlayActivityCM.class, intent).setup().get();
        MultiVideoPlayView screens = play.findViewById(R.id.mutil_view_play_view);
        waitUntil(() -> screens.getSingleView().getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING);

        play.findViewById(R.id.ibtn_play_ptz).performClick();
        play.findViewById(R.id.ibtn_ptz_left).performClick();
        waitUntil(() -> CameraCloud.get().device(CAMERA).ptzMoves.contains(3));

        play.findViewById(R.id.tv_video_quality).performClick();
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.has("quality"));

        File pictures = new File(FileUtils.getSnapshotPath(CameraTestSupport.cameraUser(property), CAMERA)).getParentFile();
        // the button's icon takes the tap
        play.findViewById(R.id.sb_capture).findViewById(android.R.id.button1).performClick();
        waitUntil(() -> pictures.list().length == 1);
    }
}
