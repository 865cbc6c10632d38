/*
 * Drives the fisheye camera's play screen and the VR demo screen under Robolectric, using the
 * static VrVideoView.m_heigh as the sign that a frame was drawn. Each test zeroes it, starts a
 * screen, and polls with waitUntil until it equals StandInFrames.HEIGHT. The live-view tests reach
 * VrPlayActivityCM through the intent that a tap in the device list yields. The demo tests start
 * VrDemoActivityCM through startAct from a bare Activity and look at the downloaded 360.h264 file.
 * Each test ends by pausing, stopping and destroying its controller.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.gl.VrVideoView;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrDemoActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.vr.VrPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.camera.SampleStreams;
import standin.camera.StandInFrames;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fisheye (VR) camera's live view and the VR demo. */
@RunWith(RobolectricTestRunner.class)
public class VrTest {

    /**
     * Device id given to ownerWithCameraInList; it also picks the snapshot folder through
     * getSnapshotPath.
     */
    private static final String VR = "V99762101004321";

    @After
    public void idleMainLooper() {
        // Runs whatever is still queued on the main looper after each test, so late posted
        // callbacks run before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFisheyeCameraPlaysInTheVrViewAndTakesAPicture() throws Exception {
        // The returned property is kept because its camera user decides where snapshots are
        // written.
        JsonObject property = CameraTestSupport.ownerWithCameraInList(VR, 4);
        // m_heigh is static and outlives a test, so it is zeroed first; otherwise the wait below
        // could pass on a height left from an earlier test.
        VrVideoView.m_heigh = 0;
        Intent intent = CameraTestSupport.tapInDeviceList();
        // A tap on this camera in the device list must lead to the VR player and not to another
        // play screen.
        assertEquals(VrPlayActivityCM.class.getName(), intent.getComponent().getClassName());
        ActivityController<VrPlayActivityCM> vr = Robolectric.buildActivity(VrPlayActivityCM.class, intent).setup();
        // Polls until the view reports a frame StandInFrames.HEIGHT rows tall, meaning video has
        // reached the VR view.
        waitUntil(() -> VrVideoView.m_heigh == StandInFrames.HEIGHT);

        // The picture lands in the parent folder of the snapshot path, so counting that folder's
        // entries shows whether a capture happened.
        File pictures = new File(FileUtils.getSnapshotPath(CameraTestSupport.cameraUser(property), VR)).getParentFile();
        vr.get().findViewById(R.id.phone_tv).performClick();
        // list() gives null while the folder does not exist yet, so null is checked before the
        // length; exactly one file must appear.
        waitUntil(() -> pictures.list() != null && pictures.list().length == 1);
        vr.pause().stop().destroy();
    }

    @Test
    public void theMountingChoiceOpensAndTurningTheSoundOffKeepsThePicture() throws Exception {
        CameraTestSupport.ownerWithCameraInList(VR, 3);
        VrVideoView.m_heigh = 0;
        ActivityController<VrPlayActivityCM> vr =
                Robolectric.buildActivity(VrPlayActivityCM.class, CameraTestSupport.tapInDeviceList()).setup();
        waitUntil(() -> VrVideoView.m_heigh == StandInFrames.HEIGHT);

        vr.get().findViewById(R.id.mode_tv).performClick();
        // The mode button must open the mounting choice as a popup, which the application shadow
        // records as its latest popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        View sound = vr.get().findViewById(R.id.voice_tv);
        // The sound button is tapped twice, so its state is switched and then switched back.
        sound.performClick();
        sound.performClick();
        // Zeroed again after the taps, so the wait passes only on a frame drawn after the sound
        // changes.
        VrVideoView.m_heigh = 0;
        waitUntil(() -> VrVideoView.m_heigh == StandInFrames.HEIGHT);
        vr.pause().stop().destroy();
    }

    @Test
    public void theDemoDownloadsItsSampleFromTheSampleHostAndPlaysIt() throws Exception {
        CameraTestSupport.serverForApp();
        VrVideoView.m_heigh = 0;
        // Deleted first so that the demo must download the file again and an old copy cannot
        // satisfy the byte check.
        File sample = new File("/storage/emulated/0/download/360.h264");
        sample.delete();
        try {
            // A bare started Activity only serves as the context that startAct launches the demo
            // from.
            Activity experience = Robolectric.buildActivity(Activity.class).setup().get();
            VrDemoActivityCM.startAct(experience, 1);
            // startAct only asks for the demo to start; Robolectric records that intent, which is
            // then built into the activity here.
            Intent intent = shadowOf(experience).getNextStartedActivity();
            ActivityController<VrDemoActivityCM> demo = Robolectric.buildActivity(VrDemoActivityCM.class, intent).setup();
            waitUntil(() -> VrVideoView.m_heigh == StandInFrames.HEIGHT);
            // The saved file must match the VR360 sample from SampleStreams byte for byte.
            assertTrue(Arrays.equals(SampleStreams.get().file(SampleStreams.VR360), Files.readAllBytes(sample.toPath())));
            demo.pause().stop().destroy();
        } finally {
            // Deleting in finally means a failed assertion still leaves no sample behind for the
            // next test.
            sample.delete();
        }
    }

    @Test
    public void theDemoOpensTheMountingChoice() throws Exception {
        CameraTestSupport.serverForApp();
        File sample = new File("/storage/emulated/0/download/360.h264");
        try {
            Activity experience = Robolectric.buildActivity(Activity.class).setup().get();
            VrDemoActivityCM.startAct(experience, 1);
            ActivityController<VrDemoActivityCM> demo =
                    Robolectric.buildActivity(VrDemoActivityCM.class, shadowOf(experience).getNextStartedActivity()).setup();
            // The mode button is tapped only once the sample file is on disk.
            waitUntil(sample::exists);
            demo.get().findViewById(R.id.mode_tv).performClick();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            demo.pause().stop().destroy();
        } finally {
            sample.delete();
        }
    }
}
