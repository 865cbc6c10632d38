/*
 * Drives buyer screens under Robolectric against the backend server from BackendTestSupport, with
 * a logged-in type "3" user created before each test. One test checks that the tips screen stays
 * open until its closing question is answered and then finishes with RESULT_OK. The other follows
 * the home screen's book button into EbookActivity and its share entry into a send intent.
 * Main-looper tasks are run after each test so that nothing posted leaks into the next one.
 */
package com.mitenix.android.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.ebooks.EbookActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's tips before a visit, the buyer's e-book and sharing the app, from the buyer home. */
@RunWith(RobolectricTestRunner.class)
public class BuyerTipsAndBookTest {

    @Before
    public void setUp() {
        // Each test starts with a logged-in type "3" user, and both screens are built after this,
        // so they see that login.
        RealEstateTestData.loggedInUser(BackendTestSupport.serverForApp(), "3", "Ben");
    }

    @After
    public void tearDown() {
        // Runs any tasks still queued on the main looper so that they don't fire during a later
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tipsMustBeAnsweredBeforeGoingOn() {
        BuyerTipsActivity tips = Robolectric.buildActivity(BuyerTipsActivity.class).setup().get();
        // Pressing the back arrow before answering must raise the alert and leave the screen open;
        // idle() lets the posted alert show before lastAlertMessage reads it.
        tips.findViewById(R.id.toolbar_Image_backArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please answer No or Yes to the question at the end of the screen.", lastAlertMessage());
        assertFalse(tips.isFinishing());

        // Answering Yes both finishes the screen and sets RESULT_OK; BuyerWaitingTest feeds this
        // same result back to the home screen.
        tips.findViewById(R.id.btnBuyerTipYes).performClick();
        assertTrue(tips.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tips).getResultCode());
    }

    @Test
    public void theBookOpensAndTheAppIsShared() {
        BuyerHomeActivity home = Robolectric.buildActivity(BuyerHomeActivity.class).setup().get();
        home.findViewById(R.id.btnBookIcon).performClick();
        // getNextStartedActivity takes the recorded start off the queue, so the share check below
        // sees only the share intent.
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals(EbookActivity.class.getName(), book.getComponent().getClassName());
        // Builds EbookActivity from the recorded intent, as the button would; its WebView must
        // have loaded EBOOK_URL last.
        EbookActivity ebook = Robolectric.buildActivity(EbookActivity.class, book).setup().get();
        assertEquals(EbookActivity.EBOOK_URL, shadowOf((WebView) ebook.findViewById(R.id.webView)).getLastLoadedUrl());

        home.findViewById(R.id.tvShareWithFriends).performClick();
        // The started intent carries the actual send intent in its EXTRA_INTENT extra, as a
        // chooser intent does. The shared text is then checked by substring only.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
    }
}
