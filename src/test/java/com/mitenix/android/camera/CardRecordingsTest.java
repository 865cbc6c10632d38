/*
 * Robolectric tests of the SD-card recordings of one camera, walked through the backplay screens.
 * setUp signs in an owner whose device list already holds CAMERA. Each test puts files on that
 * device's card in CameraCloud, then builds each next activity by hand from the intent the
 * previous screen started. waitUntil keeps idling the main looper until the answer has been
 * handled. The @After step drains main-looper work the test left queued.
 */
package com.mitenix.android.camera;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.mitenix.android.camera.ulifeplus.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.camera.CameraCloud;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The recordings on a camera's SD card: by day, by type, the files of a day, a download. */
@RunWith(RobolectricTestRunner.class)
public class CardRecordingsTest {

    private static final String CAMERA = "C99762101001234";
    /**
     * The first eight characters are the day that the date list and the file list group by;
     * cardVideosOfTheDay asks for this same day.
     */
    private static final String VIDEO = "202612171015000ca0030.mp4";

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDaysVideoIsListedAndDownloaded() throws Exception {
        // Two videos on different days and a picture on VIDEO's day, so the day list gets at least
        // two rows.
        byte[] video = new byte[4096];
        CameraCloud.get().device(CAMERA).card.put(VIDEO, video);
        CameraCloud.get().device(CAMERA).card.put("202612160900000ca0030.mp4", video);
        CameraCloud.get().device(CAMERA).card.put("20261217080000.jpg", new byte[1024]);

        Intent toDates = new Intent(RuntimeEnvironment.getApplication(), BackPlayDatesActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA);
        // setup() drives the activity through create, start and resume, so it asks the camera for
        // its card days at once.
        BackPlayDatesActivityCM dates = Robolectric.buildActivity(BackPlayDatesActivityCM.class, toDates).setup().get();
        RecyclerView days = dates.findViewById(R.id.lrv_view);
        waitUntil(() -> days.getAdapter().getItemCount() >= 2);
        // A RecyclerView that is never laid out has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        days.measure(0, 0);
        days.layout(0, 0, 480, 800);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 must be VIDEO's day, so the newer day is expected to be listed first.
        Intent toTypes = shadowOf(dates).getNextStartedActivity();
        assertEquals("20261217", toTypes.getStringExtra("EXTRA_FILE_DAY"));

        BackPlayTypesActivityCM types = Robolectric.buildActivity(BackPlayTypesActivityCM.class, toTypes).setup().get();
        types.findViewById(R.id.video_rl).performClick();
        // This intent is passed on unchanged, so the day and device extras reach the file list
        // through it.
        Intent toFiles = shadowOf(types).getNextStartedActivity();

        BackPlayFileListActivityCM files = Robolectric.buildActivity(BackPlayFileListActivityCM.class, toFiles).setup().get();
        RecyclerView list = listWithOneFile(files);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // on mobile data the download is confirmed first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // The download lands under the camera's video download directory with the card file's own
        // name.
        File saved = new File(FileUtils.getDownloadVideoPath(CAMERA), VIDEO);
        // Waiting for the full 4096 bytes, not just for the file to exist, keeps the byte
        // comparison from seeing a partial write.
        waitUntil(() -> saved.length() == video.length);
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

        // downloaded, it opens in the phone's player
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(files).getNextStartedActivity();
        // Reading through the content resolver checks that the URI handed to the player resolves
        // to the saved bytes.
        assertArrayEquals(video, files.getContentResolver().openInputStream(view.getData()).readAllBytes());
    }

    @Test
    public void aVideoWithNoAlarmTypeIsListedUnderItsName() throws Exception {
        // This differs from VIDEO by a space in place of one letter after the time; the list is
        // expected to show the raw file name.
        String manual = "202612171015000c 0030.mp4";
        CameraCloud.get().device(CAMERA).card.put(manual, new byte[4096]);
        BackPlayFileListActivityCM files = cardVideosOfTheDay();
        RecyclerView list = listWithOneFile(files);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals(manual, name.getText().toString());
    }

    @Test
    public void aVideoSelectedInEditModeIsDeletedFromTheCard() throws Exception {
        CameraCloud.get().device(CAMERA).card.put(VIDEO, new byte[4096]);
        BackPlayFileListActivityCM files = cardVideosOfTheDay();
        RecyclerView list = listWithOneFile(files);

        // right_text switches the list to edit mode, and idling lets the adapter redraw before the
        // row tap selects it.
        files.findViewById(R.id.right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        files.findViewById(R.id.btn_delete).performClick();

        // Both conditions are needed: the file must leave the card, and the list must be refreshed
        // afterwards.
        waitUntil(() -> CameraCloud.get().device(CAMERA).card.isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    /**
     * Opens the file list straight away for type 0 on VIDEO's day, skipping the date and type
     * screens.
     */
    private static BackPlayFileListActivityCM cardVideosOfTheDay() {
        Intent toFiles = new Intent(RuntimeEnvironment.getApplication(), BackPlayFileListActivityCM.class)
                .putExtra("EXTRA_FILE_TYPE", 0).putExtra("EXTRA_FILE_DAY", "20261217").putExtra("EXTRA_DEVICE_ID", CAMERA);
        return Robolectric.buildActivity(BackPlayFileListActivityCM.class, toFiles).setup().get();
    }

    /**
     * Exactly one row is required, so the list must leave out any other day's video and the
     * picture on VIDEO's day; otherwise waitUntil times out after 30 s.
     */
    private static RecyclerView listWithOneFile(BackPlayFileListActivityCM files) throws Exception {
        RecyclerView list = files.findViewById(R.id.lrv_file_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }
}
