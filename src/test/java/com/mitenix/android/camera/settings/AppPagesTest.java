package com.mitenix.android.camera.settings;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera app's own pages: update, about with its agreement page, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUpdateIsDownloadedByTheSystemDownloader() {
        UpdateInfo update = UpdateInfo.getInstance();
        update.setNewVersionName("2.0");
        update.setUpdateContent("Faster live view");
        update.setApkUrl("http://127.0.0.1/app-2.0.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivityCM.class)
                .putExtra("EXTRA_UPDATE_INFO", update);
        UpdateActivityCM page = Robolectric.buildActivity(UpdateActivityCM.class, intent).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_versionName)).getText().toString().endsWith("2.0"));

        page.findViewById(R.id.btn_update).performClick();
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = Long.parseLong(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "").replace("2.0_", ""));
        assertEquals("http://127.0.0.1/app-2.0.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
    }

    @Test
    public void aboutOpensTheUserAgreementPage() {
        AboutActivityCM about = Robolectric.buildActivity(AboutActivityCM.class).setup().get();
        about.findViewById(R.id.btn_user_agreement).performClick();
        Intent toAgreement = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivityCM.class.getName(), toAgreement.getComponent().getClassName());

        WebPageActivityCM web = Robolectric.buildActivity(WebPageActivityCM.class, toAgreement).setup().get();
        assertEquals(about.getString(R.string.user_agreement), ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        WebView page = web.findViewById(R.id.webView);
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackShowsItsPage() {
        FeedbackActivityCM feedback = Robolectric.buildActivity(FeedbackActivityCM.class).setup().get();
        assertEquals(feedback.getString(R.string.feedback_page_title),
                ((TextView) feedback.findViewById(R.id.text_title)).getText().toString());
    }
}
