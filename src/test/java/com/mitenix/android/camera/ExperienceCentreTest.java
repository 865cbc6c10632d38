/*
 * Robolectric tests for the experience centre opened from the main screen, with a demo camera and
 * a demo recorder registered in CameraCloud. setUp builds the main screen, taps its experience
 * button and opens the centre. open() stacks each new screen over the one in front, pausing and
 * stopping that one, and records its controller. The @After method then stops the front screen and
 * destroys all of them, newest first. started() checks that a screen asked for the expected
 * activity and hands its intent to open(). Playback is judged by VIDEO_PLAY_ING on the camera's
 * view or on each recorder cell.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.MultiVideoPlayView;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.ulifeplus.ui.main.ExperienceActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.mitenix.android.camera.ulifeplus.ui.nvr.experience.NvrSinglePlayExpActivity;
import com.mitenix.android.camera.ulifeplus.ui.play.experience.PlayExpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.nextScreen;
import static com.mitenix.android.camera.CameraTestSupport.doubleTap;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The experience centre: the maker's demo camera and recorder, played from the device list. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceCentreTest {

    /** The demo devices the experience screens name. */
    private static final String DEMO_CAMERA = "Z99C6100CAD9N9SRDMXL891M111A";
    private static final String DEMO_NVR = "A99E6100V9A3PYU9NM6NBRCL111A";

    /**
     * The centre screen opened in setUp, from which each test starts.
     */
    private ExperienceActivityCM centre;
    /** The screens opened, in order, closed after the test so that their streams end. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Puts the signed-in owner with one camera in the list before the demo devices are added.
        CameraTestSupport.ownerWithCameraInList("C99762101001234");
        CameraCloud.get().addDevice(DEMO_CAMERA);
        CameraCloud.Device nvr = CameraCloud.get().addDevice(DEMO_NVR);
        // The recorder gets type 2 and nine channels; the recorder test later waits for createChn
        // to reach these nine.
        nvr.type = 2;
        nvr.channels = 9;
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        // Forgets the screens started while the main screen was built, so that started(main, ...)
        // sees the centre.
        CameraTestSupport.clearStartedScreens();
        main.findViewById(R.id.experience_btn).performClick();
        centre = open(ExperienceActivityCM.class, started(main, ExperienceActivityCM.class));
    }

    @After
    public void closeAndIdleMainLooper() {
        // Only the front screen is still resumed, because open() paused and stopped each one
        // behind it; the loop then destroys every screen, newest first.
        opened.get(opened.size() - 1).pause().stop();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen over the one in front, which goes to the background as on a phone. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The first screen opened has no screen behind it to stop.
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theDemoCameraPlays() throws Exception {
        MultiVideoPlayView screens = playTheDemoCamera().findViewById(R.id.mutil_view_play_view);
        // The single view must hold the demo camera's device, matched by deviceUid.
        assertEquals(DEMO_CAMERA, screens.getSingleView().getDevice().deviceUid);
    }

    @Test
    public void theDemoCameraTakesAPictureWhilePlaying() throws Exception {
        PlayExpActivity demo = playTheDemoCamera();
        // the button's icon takes the tap
        demo.findViewById(R.id.sb_capture).findViewById(android.R.id.button1).performClick();
        // The picture is confirmed by the save_pic toast, the latest toast shown.
        assertEquals(demo.getString(R.string.save_pic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDemoRecorderPlaysFourChannelsAndADoubleTappedOneAlone() throws Exception {
        // the centre connects the demo recorder and makes its channels
        waitUntil(() -> NvrFourExpActivity.mDevice != null && NvrFourExpActivity.mDevice.createChn == 9);
        centre.findViewById(R.id.item_thr).performClick();
        NvrFourExpActivity four = open(NvrFourExpActivity.class, started(centre, NvrFourExpActivity.class));
        FourNvrPlayView views = four.findViewById(R.id.nvr_playView);
        // All four cells of the four view must play before the double tap.
        waitUntil(() -> {
            for (int i = 0; i < 4; i++) {
                if (cell(views, i).getVideoStatus() != nvrPlaying()) return false;
            }
            return true;
        });

        // Double-tapping the third cell (index 2) must start the single-channel screen with
        // channel 2 in its extras.
        doubleTap(cell(views, 2).getChildAt(0));
        Intent chosen = started(four, NvrSinglePlayExpActivity.class);
        assertEquals(2, chosen.getIntExtra("channel", -1));
        NvrSinglePlayExpActivity one = open(NvrSinglePlayExpActivity.class, chosen);
        FourNvrPlayView single = one.findViewById(R.id.nvr_playView);
        waitUntil(() -> single.getSingleView().getVideoStatus() == nvrPlaying());
    }

    /** Opens the demo camera from the centre and waits until it plays. */
    private PlayExpActivity playTheDemoCamera() throws Exception {
        // item_fou is the centre's entry for the demo camera, and item_thr is its entry for the
        // recorder.
        centre.findViewById(R.id.item_fou).performClick();
        PlayExpActivity demo = open(PlayExpActivity.class, started(centre, PlayExpActivity.class));
        MultiVideoPlayView screens = demo.findViewById(R.id.mutil_view_play_view);
        waitUntil(() -> screens.getSingleView().getVideoStatus()
                == com.mitenix.android.camera.media.player.VideoPlayView.VIDEO_PLAY_ING);
        return demo;
    }

    /**
     * The four view's children are the recorder's VideoPlayView, a different class from
     * media.player.VideoPlayView, which the camera screens use.
     */
    private static com.mitenix.android.camera.media.player.nvr.VideoPlayView cell(FourNvrPlayView views, int i) {
        return (com.mitenix.android.camera.media.player.nvr.VideoPlayView) views.getChildAt(i);
    }

    /**
     * The recorder's playing status, taken from the nvr VideoPlayView class, to compare against
     * each cell.
     */
    private static int nvrPlaying() {
        return com.mitenix.android.camera.media.player.nvr.VideoPlayView.VIDEO_PLAY_ING;
    }

    /** The screen the activity started, which must be the one named, to be built next. */
    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        // Waits for any started screen, then fails if it is not the one named;
        // getNextStartedActivity then takes its intent.
        waitUntil(() -> nextScreen(activity) != null);
        assertEquals(screen.getName(), nextScreen(activity));
        return shadowOf(activity).getNextStartedActivity();
    }
}
