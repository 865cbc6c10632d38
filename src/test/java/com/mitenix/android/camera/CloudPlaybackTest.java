/*
 * Robolectric tests of the camera timeline page in cloud mode (0) and card mode (1), and of the
 * clip-saving screen. setUp signs in an owner whose device list holds CAMERA. Cloud tests give
 * CloudStorage an order and uploaded recordings, open the timeline, wait for events to show up,
 * then scroll and tap the preview to play. Card tests put timestamp-named files on the camera's
 * card in CameraCloud. Files cached or saved on the phone are compared byte for byte with the
 * CloudStorage objects, which are keyed CAMERA + "/" + start second + ".rec".
 */
package com.mitenix.android.camera;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;
import com.obravia.platform.api.contact.AlarmType;
import com.obravia.platform.device.ulife.result.UlifeGetAllRecordListResult;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import standin.camera.CameraCloud;

import standin.camera.CloudStorage;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud playback of a camera. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {

    private static final String CAMERA = "C99762101001234";
    /** One frame of the recordings: a 160x120 picture a second. */
    private static final int FRAME = 28 + 160 * 120 * 3 / 2;

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cloud page as the device list's cloud (0) or card (1) button opens it. */
    private static CloudPlayActivityCM openTimeline(int backPlayMode) {
        return timeline(backPlayMode).setup().get();
    }

    /**
     * Returns the controller without running setup, so a test that keeps it can pause and stop the
     * page itself. Clearing the started screens first lets nextScreen see only what this page
     * starts.
     */
    private static ActivityController<CloudPlayActivityCM> timeline(int backPlayMode) {
        CameraTestSupport.clearStartedScreens();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPlayActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA).putExtra("EXTRA_CURRENT_PLAY_MODE", 2)
                .putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode).putExtra("EXTRA_OPEN_LIVE_STREAM", false)
                .putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", true).putExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        return Robolectric.buildActivity(CloudPlayActivityCM.class, intent);
    }

    /**
     * A subscribed camera that uploaded two 10 s recordings from start; the user opens its cloud
     * timeline, scrolls to start + 5 and plays from there. Returns the page, playing.
     */
    private static CloudPlayActivityCM playCloudRecordingAt(long start) throws Exception {
        // Without this order the page shows the subscription advert instead of recordings, as
        // withoutASubscriptionTheCloudPageOffersOne checks.
        CloudStorage.get().paidOrder(CAMERA, "m7");
        // The two recordings sit back to back: start to start + 10 and start + 10 to start + 20.
        assertTrue(CloudStorage.get().upload(CAMERA, start, 10, AlarmType.VIDEO_MOTION));
        assertTrue(CloudStorage.get().upload(CAMERA, start + 10, 10, AlarmType.AUDIO_MOTION));
        CloudPlayActivityCM cloud = openTimeline(0);
        TimeScaleRecyclerView timeline = cloud.findViewById(R.id.recyclerTimeScaleView);
        // subscription, storage credentials, the day list, then the day's recordings on the timeline
        waitUntil(() -> timeline.getCameraEventByTime(EventType.Normal, start + 15) != null);

        // the user zooms in, scrolls the timeline there and lets go: a preview picture from the recording
        timeline.setTimeScale(TimeScale.TenSecond);
        shadowOf(Looper.getMainLooper()).idle();
        timeline.scrollToTimePosition(start + 5);
        timeline.smoothScrollBy(1, 0);
        ImageView playPreview = cloud.findViewById(R.id.imageView_cloudPreviewPlayVideo);
        // A preview is shown only once the scroll has landed on a recording.
        waitUntil(() -> playPreview.isShown());
        cloud.findViewById(R.id.fl_cloudPreviewRoot).performClick();
        return cloud;
    }

    @Test
    public void aSubscribedCamerasRecordingsAreFetchedAndPlayedOnTheTimeline() throws Exception {
        // Starting 60 s back keeps both 10 s recordings in the past and, through secondsAgoToday,
        // inside today's day list.
        long start = secondsAgoToday(60);
        CloudPlayActivityCM cloud = playCloudRecordingAt(start);
        TimeScaleRecyclerView timeline = cloud.findViewById(R.id.recyclerTimeScaleView);

        // the files come from the storage stand-in and play one after the other: the timeline
        // follows the played time into the second recording
        waitUntil(() -> timeline.getSimulateDrivenScrollTime() >= start + 11);
        // Each played recording is cached under the user's play cache directory, in a file named
        // after its start second.
        File cached = new File(FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, CAMERA), String.valueOf(start));
        assertArrayEquals(CloudStorage.get().object(CAMERA + "/" + start + ".rec"), Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void aClipOfAPlayedRecordingIsSaved() throws Exception {
        long start = secondsAgoToday(60);
        CloudPlayActivityCM cloud = playCloudRecordingAt(start);
        shadowOf(Looper.getMainLooper()).idle();
        cloud.findViewById(R.id.btn_cloud_play_video_cut).performClick();
        // The cut button opens the save screen asynchronously, hence the wait before reading the
        // started intent.
        waitUntil(() -> SaveVideoActivityCM.class.getName().equals(CameraTestSupport.nextScreen(cloud)));
        Intent toSave = shadowOf(cloud).getNextStartedActivity();
        long from = toSave.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        SaveVideoActivityCM save = Robolectric.buildActivity(SaveVideoActivityCM.class, toSave).setup().get();
        save.findViewById(R.id.btnSaveCutVideoClip).performClick();

        // the rest of the first recording from the chosen second: fetched, joined and cut
        waitUntil(() -> save.isFinishing());
        File[] clips = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, CAMERA).listFiles();
        assertEquals(1, clips.length);
        byte[] recording = CloudStorage.get().object(CAMERA + "/" + start + ".rec");
        // Worked example: FRAME is 28 + 28800 = 28828 bytes. With from = start + 5, the clip must
        // equal bytes 144140 up to 288280 of the first recording, its last five seconds.
        assertArrayEquals(Arrays.copyOfRange(recording, (int) (from - start) * FRAME, 10 * FRAME),
                Files.readAllBytes(clips[0].toPath()));
    }

    @Test
    public void aRecordingMissingFromStorageIsPassedOverAndTheNextFetched() throws Exception {
        long start = secondsAgoToday(60);
        CloudStorage.get().paidOrder(CAMERA, "m7");
        // With the two recordings playCloudRecordingAt adds at start and start + 10, there are
        // four in a row, and the one at start + 20 is the third.
        assertTrue(CloudStorage.get().upload(CAMERA, start + 20, 10, AlarmType.VIDEO_MOTION));
        assertTrue(CloudStorage.get().upload(CAMERA, start + 30, 10, AlarmType.VIDEO_MOTION));
        // the third recording's file is gone from the storage
        Field objects = CloudStorage.class.getDeclaredField("objects");
        // The CloudStorage map is reached by reflection so that the recording stays listed while
        // its object cannot be fetched.
        objects.setAccessible(true);
        ((Map<?, ?>) objects.get(CloudStorage.get())).remove(CAMERA + "/" + (start + 20) + ".rec");
        playCloudRecordingAt(start);
        File fourth = new File(FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, CAMERA), String.valueOf(start + 30));
        // The fourth file showing up in the cache proves playback went past the missing third
        // instead of stopping.
        waitUntil(() -> fourth.exists());
    }

    @Test
    public void aClipStartingJustAfterNoonIsLabelledPm() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        noon.set(Calendar.SECOND, 0);
        // Today at 12:30:00 local time, as epoch seconds.
        long at = noon.getTimeInMillis() / 1000;
        // The save screen is opened directly with a 30 s event window, without any playback first.
        Intent toSave = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA).putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 1)
                .putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", at).putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", at)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", at + 30);
        SaveVideoActivityCM save = Robolectric.buildActivity(SaveVideoActivityCM.class, toSave).setup().get();
        // On a 12-hour clock in US format, half past noon reads 12:30:00 with PM, followed by the
        // date as MMM dd, yyyy.
        assertEquals("12:30:00 PM; " + new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(noon.getTime()),
                ((TextView) save.findViewById(R.id.tv_save_startTime)).getText().toString());
    }

    @Test
    public void theCardsVideosAndAlarmsAreOnTheTimeline() throws Exception {
        long start = secondsAgoToday(600);
        // Card video names start with the yyyyMMddHHmmss of their first second, so these two
        // videos start 60 s apart.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(start * 1000));
        String later = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date((start + 60) * 1000));
        // The two suffixes differ in one letter; the assertions below expect a Motion event only
        // for the first video.
        CameraCloud.get().device(CAMERA).card.put(time + "0ca0030.mp4", new byte[64]);
        CameraCloud.get().device(CAMERA).card.put(later + "0cn0030.mp4", new byte[64]);

        CloudPlayActivityCM card = openTimeline(1);
        TimeScaleRecyclerView timeline = card.findViewById(R.id.recyclerTimeScaleView);
        // the card's days, then the day's videos and, once all are in, its alarms
        waitUntil(() -> timeline.getCameraEventByTime(EventType.Normal, start + 65) != null);
        assertEquals(EventType.Motion, timeline.getCameraEventByTime(EventType.Motion, start + 5).getEventType());
        assertNull(timeline.getCameraEventByTime(EventType.Motion, start + 65));
    }

    @Test
    public void aCardRecordWithoutTimesStillLetsTheDaysVideosShow() throws Exception {
        long start = secondsAgoToday(600);
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(start * 1000));
        CameraCloud.get().device(CAMERA).card.put(time + "0cn0030.mp4", new byte[64]);
        ActivityController<CloudPlayActivityCM> page = timeline(1).setup();
        CloudPlayActivityCM card = page.get();
        TimeScaleRecyclerView timeline = card.findViewById(R.id.recyclerTimeScaleView);
        waitUntil(() -> timeline.getCameraEventByTime(EventType.Normal, start + 5) != null);
        // the day is searched again; the camera answers with a video, one without times, and their number
        CameraCloud.get().device(CAMERA).card.clear();
        card.mPresenter.getTFCardVideoList();
        waitUntil(() -> timeline.getCameraEventByTime(EventType.Normal, start + 5) == null);
        String records = "{\"S\":\"" + (start + 60) + "\",\"E\":\"" + (start + 90) + "\",\"AT\":0},{\"S\":\"\",\"E\":\"\",\"AT\":0}";
        // The first answer holds one record from start + 60 to start + 90 and one with empty
        // times; the second answer carries no records and a Size of 2, the count of records sent.
        card.mPresenter.onDevEvent(CAMERA, new UlifeGetAllRecordListResult(0, 0, "{\"Body\":{\"DeviceParam\":{\"RecordList\":[" + records + "]}}}"));
        card.mPresenter.onDevEvent(CAMERA, new UlifeGetAllRecordListResult(0, 0, "{\"Body\":{\"DeviceParam\":{\"RecordList\":[],\"Size\":2}}}"));
        // The record with times still reaches the timeline even though its neighbour has none.
        waitUntil(() -> timeline.getCameraEventByTime(EventType.Normal, start + 65) != null);
        page.pause().stop();
    }

    /** A second of today that many seconds ago (or the day's first second, just after midnight). */
    private static long secondsAgoToday(int seconds) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Formats today's date and parses it back, which gives local midnight in epoch seconds.
        long midnight = day.parse(day.format(new Date())).getTime() / 1000;
        // Example: at 00:00:30 and seconds = 60, now minus 60 falls on yesterday, so midnight is
        // returned.
        return Math.max(midnight, System.currentTimeMillis() / 1000 - seconds);
    }

    @Test
    public void removingADayTakesTheFirstDayOffTheTimeline() throws Exception {
        TimeScaleRecyclerView timeline = openTimeline(0).findViewById(R.id.recyclerTimeScaleView);
        // This sets the timeline from day 10 to day 13 in seconds, 864000 to 1123200.
        timeline.setTime(10 * 86400L, 13 * 86400L);
        timeline.removeOneDay();
        // removeOneDay moves only the start, by 86400 to 950400, and leaves the end where it was.
        assertEquals(11 * 86400L, timeline.getStartTime());
        assertEquals(13 * 86400L, timeline.getEndTime());
    }

    @Test
    public void withoutASubscriptionTheCloudPageOffersOne() throws Exception {
        // serverForApp reset CloudStorage and this test places no order, so the camera has no
        // subscription.
        CloudPlayActivityCM cloud = openTimeline(0);
        ImageView advert = cloud.findViewById(R.id.iv_cloud_ad);
        // no service: the owner is shown the advert for cloud storage
        waitUntil(() -> "show".equals(advert.getTag()));
        // Showing the advert must not place an order on its own.
        assertEquals(0, CloudStorage.get().orders().size());
    }
}
