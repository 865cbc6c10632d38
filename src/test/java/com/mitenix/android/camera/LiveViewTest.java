/*
 * Robolectric tests of the live-view screen PlayActivityCM for a camera held in CameraCloud: pan
 * and tilt, video quality, pictures, recording, talk, the lullaby, a failed connect and the
 * four-screen layout. playing() opens the screen for a camera id, keeps its controller in liveView
 * and waits until the single view reports VIDEO_PLAY_ING. The @After method pauses, stops and
 * destroys that screen, then idles the main looper. Each test acts through the screen's views,
 * then waits for the effect to show on the CameraCloud device (ptzMoves, settings, talking, heard)
 * or in the snapshot and record folders of the camera user found from property.
 */
package com.mitenix.android.camera;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.media.player.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.mitenix.android.camera.ulifeplus.entity.Device;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.play.PlayActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;

import standin.camera.CameraCloud;
import standin.camera.StandInFrames;
import standin.camera.StandInMicrophone;

import static com.mitenix.android.camera.CameraTestSupport.doubleTap;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view of one camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    private static final String CAMERA = "C99762101001234";
    /**
     * A second camera, registered only by the four-screen test.
     */
    private static final String SECOND = "C99762101005555";

    /**
     * The owner's property from setUp, used to find the camera user's picture and video folders.
     */
    private JsonObject property;
    private ActivityController<PlayActivityCM> liveView;

    @Before
    public void setUp() throws Exception {
        property = CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void closeAndIdleMainLooper() {
        if (liveView != null) {
            liveView.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live view of the camera, playing (closed after the test, which ends its streams). */
    private PlayActivityCM playing(String camera) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivityCM.class).putExtra("EXTRA_DEVICE_ID", camera);
        liveView = Robolectric.buildActivity(PlayActivityCM.class, intent).setup();
        PlayActivityCM play = liveView.get();
        MultiVideoPlayView screens = play.findViewById(R.id.mutil_view_play_view);
        waitUntil(() -> screens.getSingleView().getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING);
        return play;
    }

    @Test
    public void liveViewPlaysAndTheControlsReachTheCamera() throws Exception {
        PlayActivityCM play = playing(CAMERA);

        // The PTZ button brings up the pan and tilt controls, which include the left arrow.
        play.findViewById(R.id.ibtn_play_ptz).performClick();
        play.findViewById(R.id.ibtn_ptz_left).performClick();
        // The left arrow must reach the camera as PTZ move 3.
        waitUntil(() -> CameraCloud.get().device(CAMERA).ptzMoves.contains(3));

        play.findViewById(R.id.tv_video_quality).performClick();
        // Tapping the quality label must write a "quality" key into the camera's settings.
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.has("quality"));

        // The parent folder of the snapshot path for this user and camera; a capture must leave
        // exactly one file in it.
        File pictures = new File(FileUtils.getSnapshotPath(CameraTestSupport.cameraUser(property), CAMERA)).getParentFile();
        // the button's icon takes the tap
        play.findViewById(R.id.sb_capture).findViewById(android.R.id.button1).performClick();
        waitUntil(() -> pictures.list().length == 1);
    }

    @Test
    public void holdingTalkSendsWhatTheMicrophoneHearsToTheCamera() throws Exception {
        // The microphone is installed before the screen opens, so the talk button records from it.
        StandInMicrophone.install();
        CameraCloud.Device camera = CameraCloud.get().device(CAMERA);
        PlayActivityCM play = playing(CAMERA);
        View talk = play.findViewById(R.id.sb_speaker);
        // The talk button is only enabled once the screen is ready for it.
        waitUntil(talk::isEnabled);
        // the button's icon takes the touch
        View icon = talk.findViewById(android.R.id.button1);
        // Holding talk is a DOWN touch with no UP yet; the camera must report that it is talking
        // while the touch is held.
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        waitUntil(() -> camera.talking);
        // The screen records the talk into "<camera>_talk.aac" in the temp folder; a non-empty
        // file shows that sound was captured before release.
        File recorded = new File(FileUtils.getTempPath(), CAMERA + "_talk.aac");
        waitUntil(() -> recorded.length() > 0);
        icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Half a simulated second lets the steps posted on release run before the camera is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> camera.heard.size() > 0 && !camera.talking);
        // heard must hold at least one non-zero byte, so that silence alone fails.
        boolean sound = false;
        for (byte b : camera.heard.toByteArray()) {
            sound |= b != 0;
        }
        assertTrue(sound);
    }

    @Test
    public void recordingKeepsTheVideoInAFile() throws Exception {
        PlayActivityCM play = playing(CAMERA);
        MultiVideoPlayView screens = play.findViewById(R.id.mutil_view_play_view);
        File videos = new File(FileUtils.getRecordPath(CameraTestSupport.cameraUser(property), CAMERA)).getParentFile();
        View record = play.findViewById(R.id.ibtn_play_recordCaptureLayout);
        // The record button must be showing while the camera plays.
        assertTrue(record.isShown());
        record.performClick();
        // A record time above zero shows that recording has begun; the idle before the second tap
        // runs the work posted in between.
        waitUntil(() -> screens.getSingleView().getRecordTime() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        record.performClick();
        // Stopping must leave exactly one file, larger than StandInFrames.WIDTH times HEIGHT
        // bytes, so an empty or near-empty file fails.
        File[] kept = videos.listFiles();
        assertEquals(1, kept.length);
        assertTrue(kept[0].length() > StandInFrames.WIDTH * StandInFrames.HEIGHT);
    }

    @Test
    public void aCameraThatDoesNotAnswerTheConnectShowsTheLiveViewFailed() throws Exception {
        // the phone's Wi-Fi drops, and meanwhile the camera goes off
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // A Wi-Fi DISCONNECTED NetworkInfo is broadcast to the whole app, and idling delivers it
        // to the receivers before the camera goes offline.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        shadowOf(Looper.getMainLooper()).idle();
        CameraCloud.get().device(CAMERA).online = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivityCM.class).putExtra("EXTRA_DEVICE_ID", CAMERA);
        liveView = Robolectric.buildActivity(PlayActivityCM.class, intent).setup();
        MultiVideoPlayView screens = liveView.get().findViewById(R.id.mutil_view_play_view);
        // The single view must end in VIDEO_OPEN_FIALED, spelled as in VideoPlayView.
        waitUntil(() -> screens.getSingleView().getVideoStatus() == VideoPlayView.VIDEO_OPEN_FIALED);
    }

    @Test
    public void theLullabyPlaysOnTheCameraAndStops() throws Exception {
        // a camera that plays lullabies says so in its capabilities
        CameraCloud.get().device(CAMERA).settings.getAsJsonObject("capability").addProperty("align1", 1);
        PlayActivityCM play = playing(CAMERA);
        View lullaby = play.findViewById(R.id.iv_soothingMusic);
        waitUntil(() -> lullaby.isEnabled() && lullaby.getVisibility() == View.VISIBLE);
        lullaby.performClick();
        // The first tap must set alarm_ring_play_flag to 1; after an idle, the second tap must set
        // it back to 0.
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.get("alarm_ring_play_flag").getAsInt() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        lullaby.performClick();
        waitUntil(() -> CameraCloud.get().device(CAMERA).settings.get("alarm_ring_play_flag").getAsInt() == 0);
    }

    @Test
    public void fourScreensPlayASecondCameraWhichADoubleTapBringsToTheSingleView() throws Exception {
        // The second camera gets the same owner, so it joins that user's device list.
        CameraCloud.get().addDevice(SECOND).owner = CameraTestSupport.cameraUser(property);
        // Building the main screen up to resume loads the list into DeviceManager; this controller
        // is not kept, so the @After method does not close it.
        Robolectric.buildActivity(MainActivityCM.class).create().start().resume();
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(SECOND) != null);
        PlayActivityCM play = playing(CAMERA);
        MultiVideoPlayView screens = play.findViewById(R.id.mutil_view_play_view);
        // The change-screen button switches the view from SCREEN_ONE to SCREEN_FOUR.
        play.findViewById(R.id.iv_change_screen).performClick();
        assertEquals(MultiVideoPlayView.SCREEN_FOUR, screens.getScreenType());

        VideoPlayView cell = (VideoPlayView) screens.getChildAt(1);
        // The second cell (index 1) is empty and shows an add_device button, found by its text.
        button(cell, play.getString(R.string.add_device)).performClick();
        RecyclerView list = play.findViewById(R.id.rv_add_dev);
        // The list offers both owned cameras; the second one is found with indexOf rather than by
        // assuming its row.
        waitUntil(() -> list.getChildCount() == 2);
        List<Device> offered = ((MultiItemTypeAdapter<Device>) list.getAdapter()).getDatas();
        int second = offered.indexOf(DeviceManager.getInstance().findDeviceById(SECOND));
        list.findViewHolderForAdapterPosition(second).itemView.performClick();
        waitUntil(() -> cell.getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING && SECOND.equals(cell.getDevice().deviceUid));

        // A double tap on the cell's first child goes back to one screen, now showing the second
        // camera.
        doubleTap(cell.getChildAt(0));
        assertEquals(MultiVideoPlayView.SCREEN_ONE, screens.getScreenType());
        assertEquals(SECOND, screens.getSingleView().getDevice().deviceUid);
    }

    private static MotionEvent touch(int action) {
        // Down time and event time are both now, at point (10, 10) with no meta state, so the same
        // method builds both DOWN and UP.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** The button with this text inside the view. */
    private static View button(View view, String text) {
        // Searches depth first and returns the first match, or null when none is found;
        // contentEquals compares the text as a CharSequence, so styled text also matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
