/*
 * Exercises the update, about, agreement and feedback screens, each built directly with
 * Robolectric and checked through its views and the intents it starts. The update test is the only
 * one that carries state across steps. The first page enqueues the APK download and saves its id
 * through SharedPreferencesUtil. The test then writes the file and marks the request successful. A
 * second page built from the same intent starts an install intent whose data URI reads back the
 * written bytes.
 */
package com.mitenix.android.camera.settings;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.entity.UpdateInfo;
import com.mitenix.android.camera.ulifeplus.utils.SharedPreferencesUtil;
import com.mitenix.android.camera.ulifeplus.ui.about.AboutActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.update.UpdateActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.webpage.WebPageActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera app's own pages: update, about with its agreement page, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {

    @After
    public void idleMainLooper() {
        // Runs work left on the main looper after each test so it does not spill into the next
        // one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUpdateIsDownloadedByTheSystemDownloaderAndInstalled() throws Exception {
        // The update details are set on the getInstance() object and then handed to the page in
        // the EXTRA_UPDATE_INFO extra.
        UpdateInfo update = UpdateInfo.getInstance();
        update.setNewVersionName("2.0");
        update.setUpdateContent("Faster live view");
        update.setApkUrl("http://127.0.0.1/app-2.0.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivityCM.class)
                .putExtra("EXTRA_UPDATE_INFO", update);
        UpdateActivityCM page = Robolectric.buildActivity(UpdateActivityCM.class, intent).setup().get();
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // the phone's downloader has been used before (its ids start at 0 here, which the app takes for none)
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/earlier.pdf")));
        // Only the end of the version label is checked, so any text before the version name is
        // allowed.
        assertTrue(((TextView) page.findViewById(R.id.tv_versionName)).getText().toString().endsWith("2.0"));

        page.findViewById(R.id.btn_update).performClick();
        // There are two requests: the earlier PDF enqueued above and the APK that the update
        // button asked for.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        // The saved value has the form versionName_id; a value such as "2.0_1" loses its "2.0_"
        // prefix and parses to id 1, which then looks up the shadow request.
        long id = Long.parseLong(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "").replace("2.0_", ""));
        assertEquals("http://127.0.0.1/app-2.0.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // once downloaded, update on the page opened again installs it
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(downloads).getRequest(id));
        byte[] apk = {1, 2, 3};
        // The shadow request's destination is a file path, and writing three bytes there acts as
        // the finished download.
        Files.write(new File(download.getDestination().getPath()).toPath(), apk);
        // With the file present and the status successful, the page that is opened next finds the
        // download already finished.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        UpdateActivityCM again = Robolectric.buildActivity(UpdateActivityCM.class, intent).setup().get();
        again.findViewById(R.id.btn_update).performClick();
        Intent install = shadowOf(again).getNextStartedActivity();
        // The install intent carries a content URI, and reading it through the content resolver
        // must return exactly the three bytes written above.
        assertArrayEquals(apk, again.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void aboutOpensTheUserAgreementPage() {
        AboutActivityCM about = Robolectric.buildActivity(AboutActivityCM.class).setup().get();
        about.findViewById(R.id.btn_user_agreement).performClick();
        Intent toAgreement = shadowOf(about).getNextStartedActivity();
        // The agreement button must start the web page screen, and that recorded intent is then
        // used to build it.
        assertEquals(WebPageActivityCM.class.getName(), toAgreement.getComponent().getClassName());

        WebPageActivityCM web = Robolectric.buildActivity(WebPageActivityCM.class, toAgreement).setup().get();
        assertEquals(about.getString(R.string.user_agreement), ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        // The title text and the WebView's last loaded URL must both match the agreement's string
        // resources.
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackShowsItsPage() {
        FeedbackActivityCM feedback = Robolectric.buildActivity(FeedbackActivityCM.class).setup().get();
        // Only the title is checked, against the feedback_page_title resource.
        assertEquals(feedback.getString(R.string.feedback_page_title),
                ((TextView) feedback.findViewById(R.id.text_title)).getText().toString());
    }
}
