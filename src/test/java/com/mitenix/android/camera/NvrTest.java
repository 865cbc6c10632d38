/*
 * Robolectric tests for a network video recorder in the owner's list, run against CameraCloud: the
 * four-channel view, a single channel, talk, a playback search with seeking, the info screen's
 * firmware upgrade and removal from settings. setUp registers the recorder and waits until
 * DeviceManager's connection to it is up. openTheFourView() opens NvrFourActivityCM from the
 * device-list tap, and leaveTheFourView() pauses it before the next screen is built. start()
 * builds whatever activity an intent names, and tap() idles the main looper before each click.
 * After each test the four view is left, the recorder's connection is released if the device is
 * still listed, and the looper is idled.
 */
package com.mitenix.android.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.camera.media.player.nvr.FourNvrPlayView;
import com.mitenix.android.camera.media.player.nvr.VideoPlayView;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.BackPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import standin.camera.CameraCloud;
import standin.camera.StandInMicrophone;

import static com.mitenix.android.camera.CameraTestSupport.doubleTap;
import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A network video recorder in the device list: its channels, recordings, info and settings. */
@RunWith(RobolectricTestRunner.class)
public class NvrTest {

    private static final String NVR = "N99762101005678";

    /**
     * The owner's property, used to find the user's snapshot folder for the recorder.
     */
    private JsonObject property;
    private CameraCloud.Device nvr;
    /**
     * The open four view, or null once none is open or it has been left.
     */
    private ActivityController<NvrFourActivityCM> fourView;

    @Before
    public void setUp() throws Exception {
        property = CameraTestSupport.ownerWithCameraInList(NVR, 2);
        nvr = CameraCloud.get().device(NVR);
        // No test begins until the app's connection to the recorder is connected.
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(NVR).getConnection().isConnected());
    }

    @After
    public void idleMainLooper() {
        leaveTheFourView();
        // the link to the recorder closes, which ends the channels still streaming
        if (DeviceManager.getInstance().findDeviceById(NVR) != null) {
            DeviceManager.getInstance().findDeviceById(NVR).getConnection().release();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFourViewPlaysEachChannelAndADoubleTapPlaysOneAlone() throws Exception {
        NvrFourActivityCM four = openTheFourView();
        FourNvrPlayView views = four.findViewById(R.id.nvr_playView);
        waitUntil(() -> {
            // All four channel cells must play before the double tap.
            for (int i = 0; i < 4; i++) {
                if (((VideoPlayView) views.getChildAt(i)).getVideoStatus() != VideoPlayView.VIDEO_PLAY_ING) return false;
            }
            return true;
        });

        doubleTap(((VideoPlayView) views.getChildAt(2)).getChildAt(0));
        // The double tap on cell 2 started the single-channel screen, and its intent must carry
        // channel 2.
        Intent single = shadowOf(four).getNextStartedActivity();
        assertEquals(2, single.getIntExtra("channel", -1));
        // The four view pauses before the single view is built, so that its channels stop.
        leaveTheFourView();
        Activity play = start(single);
        FourNvrPlayView one = play.findViewById(R.id.nvr_playView);
        waitUntil(() -> one.getSingleView().getVideoStatus() == VideoPlayView.VIDEO_PLAY_ING);

        File pictures = new File(FileUtils.getSnapshotPath(CameraTestSupport.cameraUser(property), NVR)).getParentFile();
        tap(play.findViewById(R.id.speak_tv));
        // speak_tv must leave one picture in the snapshot folder; list() is null until the folder
        // exists.
        waitUntil(() -> pictures.list() != null && pictures.list().length == 1);
    }

    @Test
    public void talkFromAChannelViewOpensTheRecordersTalk() throws Exception {
        StandInMicrophone.install();
        VideoPlayView view = (VideoPlayView) ((FourNvrPlayView) openTheFourView().findViewById(R.id.nvr_playView)).getChildAt(0);
        // startTalk must return true, and the recorder must then report that it is talking before
        // talk is stopped.
        assertTrue(view.startTalk());
        waitUntil(() -> nvr.talking);
        view.stopTalk();
    }

    @Test
    public void playbackListsTheChannelsRecordingsOfTheDayAndPlaysTheChosenOne() throws Exception {
        // Dates are written as yyyyMMdd in Locale.US so that they join with the recording times,
        // e.g. today + "083000" is 08:30:00 today.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // Two recordings of channel 0 today, one of channel 1 today and one of channel 0
        // yesterday; the day's list must show 2 rows, and the first recording lasts 2 seconds.
        nvr.recordings.add(new CameraCloud.Recording(0, today + "083000", 2, 1));
        nvr.recordings.add(new CameraCloud.Recording(0, today + "091500", 60, 3));
        nvr.recordings.add(new CameraCloud.Recording(1, today + "083000", 60, 1));
        nvr.recordings.add(new CameraCloud.Recording(0, yesterday + "083000", 60, 1));

        NvrFourActivityCM four = openTheFourView();
        tap(four.findViewById(R.id.playback_img));
        leaveTheFourView();
        // The playback button started the search screen, and the four view is paused before it is
        // built.
        Activity search = start(shadowOf(four).getNextStartedActivity());
        // the recorder is off line when searched, back when the search is retried
        nvr.online = false;
        tap(search.findViewById(R.id.search_tv));
        Activity found = start(shadowOf(search).getNextStartedActivity());
        View retry = found.findViewById(R.id.btn_retry);
        // The failed search must show the retry button before the recorder comes back.
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        nvr.online = true;
        retry.performClick();
        ListView files = found.findViewById(R.id.list_view);
        waitUntil(() -> files.getAdapter() != null);
        assertEquals(2, files.getAdapter().getCount());

        // Clicks row 0 with its own view; the chosen file must be "ch0_" + today + "083000.rec",
        // the 2-second recording.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent chosen = shadowOf(found).getNextStartedActivity();
        assertEquals("ch0_" + today + "083000.rec", chosen.getStringExtra("fileName"));
        Activity play = start(chosen);
        SeekBar position = play.findViewById(R.id.seek_bar);
        // the two seconds play to their end
        waitUntil(() -> position.getProgress() == 1);
        // Playback must run on until the seek bar reaches its maximum.
        waitUntil(() -> position.getProgress() == position.getMax());
    }

    @Test
    public void aSeekHalfwayIntoAnHourLongRecordingPlaysOnFromThere() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        nvr.recordings.add(new CameraCloud.Recording(0, today + "080000", 3600, 1));
        // Opens playback directly with the file's extras; the length is given in milliseconds,
        // 3600 * 1000 = 3,600,000 for the hour.
        Activity play = start(new Intent(RuntimeEnvironment.getApplication(), BackPlayActivityCM.class)
                .putExtra("deviceId", NVR).putExtra("fileName", "ch0_" + today + "080000.rec")
                .putExtra("startTime", "08:00:00").putExtra("endTime", "09:00:00").putExtra("length", 3600 * 1000));
        SeekBar position = play.findViewById(R.id.seek_bar);
        // A progress of 1 shows that playback has started.
        waitUntil(() -> position.getProgress() == 1);

        // 1800 is half of the 3600-second recording.
        position.setProgress(1800);
        // setProgress alone does not end a drag, so the test calls the listener's
        // onStopTrackingTouch to make the screen seek.
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        // Progress beyond 1800 shows that playback went on from the seek point.
        waitUntil(() -> position.getProgress() > 1800);
    }

    @Test
    public void theRecorderIsUpdatedFromItsInfoAndRemovedFromItsSettings() throws Exception {
        // A newer firmware in CameraCloud makes the info screen mark the software row with the
        // version tag.
        nvr.newerFirmware = "1.0.0.1";
        NvrFourActivityCM four = openTheFourView();
        tap(four.findViewById(R.id.right_img));
        leaveTheFourView();
        Activity settings = start(shadowOf(four).getNextStartedActivity());

        // The settings screen's first row must be labelled setting_dev_info.
        assertEquals(settings.getString(R.string.setting_dev_info), ((TextView) settings.findViewById(R.id.siv_dev_info).findViewById(R.id.tv_left_text)).getText().toString());
        tap(settings.findViewById(R.id.siv_dev_info));
        Activity info = start(shadowOf(settings).getNextStartedActivity());
        TextView name = info.findViewById(R.id.siv_dev_name).findViewById(R.id.tv_left_text_main);
        assertTrue(name.isShown());
        assertEquals(DeviceManager.getInstance().findDeviceById(NVR).deviceName, name.getText().toString());
        View newer = info.findViewById(R.id.siv_xt_soft).findViewById(R.id.view_version_tag);
        waitUntil(() -> newer.getVisibility() == View.VISIBLE);
        tap(info.findViewById(R.id.siv_xt_soft));
        // Confirming the upgrade dialog must make the recorder record "upgrade_from" in its
        // settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> nvr.settings.has("upgrade_from"));
        // the screen asks again after three seconds and finds the new firmware installed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> "1.0.0.1".equals(nvr.settings.get("a_software_version").getAsString()));

        // Forgets the earlier screens, so that nextScreen sees the return to the main screen after
        // the deletion.
        CameraTestSupport.clearStartedScreens();
        tap(settings.findViewById(R.id.siv_del_dev));
        // Confirming the delete dialog must open the main screen, clear the recorder's owner and
        // remove it from DeviceManager.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> MainActivityCM.class.getName().equals(CameraTestSupport.nextScreen(settings)));
        assertNull(nvr.owner);
        assertNull(DeviceManager.getInstance().findDeviceById(NVR));
    }

    private NvrFourActivityCM openTheFourView() throws Exception {
        // The intent the device list starts when the recorder is tapped.
        Intent intent = CameraTestSupport.tapInDeviceList();
        fourView = Robolectric.buildActivity(NvrFourActivityCM.class, intent).setup();
        return fourView.get();
    }

    /** The next screen covers the four view: it pauses, which stops its channels. */
    private void leaveTheFourView() {
        if (fourView != null) {
            // The four view is only paused, not destroyed; setting the field to null makes the
            // second call, from the @After method, do nothing.
            fourView.pause();
            fourView = null;
        }
    }

    /**
     * Taps a view once the main looper is idle (the app's bound click handlers take one tap at a
     * time); a settings row takes taps on the row inside it.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        (view instanceof SettingItemView ? ((SettingItemView) view).getChildAt(0) : view).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Loads the class named in the intent's component, so one method builds any screen; the
        // cast to T is unchecked.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

}
