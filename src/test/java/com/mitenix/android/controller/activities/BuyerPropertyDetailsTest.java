/*
 * Opens a listed home from BuyerPropertyActivity into DetailsBuyerProperty under Robolectric, then
 * follows each button to the screen it starts, building that screen from the started intent and
 * acting on it. setUp seeds the server with a realtor, a priced listed home, a logged-in buyer,
 * one visit of that buyer to that home, and a stored rating under the key "buyerId/propertyId"
 * that evaluation() reads back. Photo and video tests place files with set modification times into
 * the gallery through GalleryProvider; only files dated inside a visit's window are expected to
 * appear in the grids. Outcomes are checked in the server's offers and evaluations, the home's
 * schedules, started intents and their extras, and alerts from lastAlertMessage.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.createschedule.CreateScheduleActivityBuyer;
import com.mitenix.android.controller.activities.photos.PropertyPhotosGridActivity;
import com.mitenix.android.controller.activities.photos.ViewImageActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.BuyerPropertyActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.DetailsBuyerProperty;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.MakeAnOfferEvaluationActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.videos.PropertyVideosGridActivity;
import com.mitenix.android.controller.activities.videos.ViewVideoActivity;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import standin.backend.BackendServer;
import standin.gallery.GalleryProvider;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static com.mitenix.android.controller.activities.RealEstateTestData.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My properties, a listed home the buyer has visited: its details screen opens the realtor's
 * profile, keeps a new rating, and leads to an offer (or, for a rental, a mail to the realtor) and
 * to the evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerPropertyDetailsTest {

    private BackendServer server;
    /**
     * The JsonObjects created in setUp; tests read their ids, and some change home before opening
     * the details.
     */
    private JsonObject buyer;
    private JsonObject home;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        home = RealEstateTestData.listedProperty(server, realtor, "1");
        // The price set here is expected again in the profile extra and in the rental mail body.
        home.addProperty("home_for", "1");
        home.addProperty("price", "350000");
        buyer = RealEstateTestData.loggedInUser(server, "3", "Ben");
        JsonObject visit = new JsonObject();
        // The visit refers to the buyer and the home through their ids.
        visit.add("buyer_id", buyer.get("userId"));
        visit.add("property_id", home.get("property_id"));
        // A half-hour window from req_date to exit_date; the media tests place their files
        // relative to it.
        visit.addProperty("req_date", "2026-12-01 10:00:00");
        visit.addProperty("exit_date", "2026-12-01 10:30:00");
        server.state().realEstate.visits.add(visit);
        JsonObject rating = new JsonObject();
        // Starting rating "2"; the rating test expects it to be replaced by "4".
        rating.addProperty("rating", "2");
        // Key is the buyer's userId, "/", then the property_id, the same key evaluation() builds.
        server.state().realEstate.evaluations.put(string(buyer, "userId") + "/" + string(home, "property_id"), rating);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailsOpenTheRealtorsProfile() throws Exception {
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btn_RealtorsPropertyAddress).performClick();

        Intent profile = waitForStart(details, PropertyProfileActivity.class);
        // The profile screen receives the model under "Details"; the address and price must match
        // what setUp stored.
        PropertiesInfoModel shown = profile.getParcelableExtra("Details");
        assertEquals("12 Main St", shown.getAddress());
        assertEquals("350000", shown.getPrice());
    }

    @Test
    public void aChangedRatingIsSavedOnLeaving() throws Exception {
        DetailsBuyerProperty details = openDetails();
        ((RatingBar) details.findViewById(R.id.act_details_ratingBar)).setRating(4);
        details.findViewById(R.id.toolbar_back_image).performClick();

        // Waiting for the return to the list ensures leaving has completed before the evaluation
        // is read.
        waitForStart(details, BuyerPropertyActivity.class);
        assertEquals("4", string(evaluation(), "rating"));
    }

    @Test
    public void anOfferOnAHomeForSaleReachesTheServer() throws Exception {
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnMakeAnOffer).performClick();
        // Built from the intent the details screen started, so the offer screen receives that
        // home.
        MakeAnOfferEvaluationActivity offer = Robolectric.buildActivity(MakeAnOfferEvaluationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        fillOffer(offer, "340000");
        offer.findViewById(R.id.btnSubmit).performClick();

        waitUntil(() -> offer.getString(R.string.txt_make_an_off_popup).equals(lastAlertMessage()));
        // The offer screen only returns its result after the success alert's OK tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(offer).getResultCode());
        JsonObject sent = server.state().realEstate.offers.get(0);
        // The price entered as "340000" reaches the server formatted as "$340,000".
        assertEquals("$340,000", string(sent.getAsJsonObject("property").getAsJsonObject("offer_details"), "price"));
        // The buyer's first and last names joined by a space.
        assertEquals("Ben Stone", string(sent.getAsJsonObject("buyerInfo"), "name"));
        // Making an offer also marks make_offer "1" in the buyer's evaluation of this home.
        assertEquals("1", string(evaluation(), "make_offer"));
    }

    @Test
    public void anOfferWithAnEmptyFieldIsRefused() throws Exception {
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnMakeAnOffer).performClick();
        MakeAnOfferEvaluationActivity offer = Robolectric.buildActivity(MakeAnOfferEvaluationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Only the price is empty; fillOffer fills the other four fields.
        fillOffer(offer, "");
        offer.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(offer.getString(R.string.empty_fields), lastAlertMessage());
        // A refused offer must leave the server's offers empty.
        assertTrue(server.state().realEstate.offers.isEmpty());
    }

    @Test
    public void anOfferOnARentalIsMailedToTheRealtor() throws Exception {
        // Changed before openDetails, so the details screen loads the home as a rental.
        home.addProperty("home_for", "2");
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnMakeAnOffer).performClick();

        // peekNextStartedActivity does not consume the intent, so the next line still receives it.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The started intent wraps the mail intent under EXTRA_INTENT, the way a chooser intent
        // does.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("rita" + string(home, "realtor_id") + "@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body must include the price from setUp.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("350000"));
    }

    @Test
    public void theEvaluationIsSavedAndItsRatingComesBack() throws Exception {
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnPropertyEvaluation).performClick();
        PropertyEvaluationActivity evaluation = Robolectric.buildActivity(PropertyEvaluationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ((RatingBar) evaluation.findViewById(R.id.evaluation_ratingBar)).setRating(5);
        ((EditText) evaluation.findViewById(R.id.evaluation_likes)).setText("Big garden");
        evaluation.findViewById(R.id.toolbar_back_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rating and likes alone are not enough: without dislikes, back shows the invalid-fields
        // alert.
        assertEquals(evaluation.getString(R.string.property_evaluation_invalid_fields_message), lastAlertMessage());

        ((EditText) evaluation.findViewById(R.id.evaluation_dislikes)).setText("Small kitchen");
        // With dislikes filled, back is accepted.
        evaluation.findViewById(R.id.toolbar_back_image).performClick();
        // A listed home asks whether to make an offer; "No" returns the rating to the details.
        waitUntil(() -> lastAlertMessage() != null && lastAlertMessage().endsWith("Would you like to make an offer?"));
        Dialog question = ShadowDialog.getLatestDialog();
        // "No" declines the offer and ends the screen with its result.
        question.findViewById(R.id.btn_cancel).performClick();
        // The rating returns to the details as the string "5" under "userRatings".
        assertEquals("5", shadowOf(evaluation).getResultIntent().getStringExtra("userRatings"));
        assertEquals("Big garden", string(evaluation(), "likes"));
        assertEquals("Small kitchen", string(evaluation(), "dislikes"));
    }

    @Test
    public void photosAndVideosTakenDuringTheVisitAreShown() throws Exception {
        GalleryProvider gallery = GalleryProvider.install();
        // Two photos: 10:15 falls inside the setUp visit window from 10:00 to 10:30, while the
        // next-day photo is outside every window.
        gallery.addImage(mediaFile("visit.jpg", "2026-12-01 10:15:00"));
        gallery.addImage(mediaFile("later.jpg", "2026-12-02 09:00:00"));
        // The video sits in a subfolder and is timed 10:20, inside the same window.
        gallery.addVideo(mediaFile("FolderName/visit.mp4", "2026-12-01 10:20:00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A later visit, still in progress (no exit yet), as the server keeps it: it adds nothing.
        addVisit("2026-12-01 20:00:00", "");
        DetailsBuyerProperty details = openDetails();

        PropertyPhotosGridActivity photos = openPhotos(details);
        GridView photoGrid = photos.findViewById(R.id.gridView);
        // Only the photo taken during the visit is listed.
        assertEquals(1, photoGrid.getAdapter().getCount());
        photoGrid.performItemClick(null, 0, 0);
        ViewImageActivity image = Robolectric.buildActivity(ViewImageActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        // The viewer pages through the same single photo.
        assertEquals(1, ((ViewPager) image.findViewById(R.id.pager)).getAdapter().getCount());

        details.findViewById(R.id.btnVideos).performClick();
        PropertyVideosGridActivity videos = Robolectric.buildActivity(PropertyVideosGridActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        GridView videoGrid = videos.findViewById(R.id.gridViewVideos);
        // The grid's adapter may still be unset when setup returns, so it is polled.
        waitUntil(() -> videoGrid.getAdapter() != null);
        assertEquals(1, videoGrid.getAdapter().getCount());
        videoGrid.performItemClick(null, 0, 0);
        Intent play = shadowOf(videos).getNextStartedActivity();
        // The play intent carries the path of the visit video.
        assertTrue(play.getStringExtra("videofilename").endsWith("visit.mp4"));
        // Building the player from that intent checks that it starts without throwing.
        Robolectric.buildActivity(ViewVideoActivity.class, play).setup();
    }

    @Test
    public void aPhotoFromAVisitOverNoonIsShown() throws Exception {
        GalleryProvider.install().addImage(mediaFile("noon.jpg", "2026-12-01 12:05:00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The window runs from 11:50 to 12:10, across noon, and the 12:05 photo must be counted
        // inside it.
        addVisit("2026-12-01 11:50:00", "2026-12-01 12:10:00");

        GridView photoGrid = openPhotos(openDetails()).findViewById(R.id.gridView);
        assertEquals(1, photoGrid.getAdapter().getCount());
    }

    @Test
    public void aVideoInTheCameraFolderTakenDuringTheVisitIsShown() throws Exception {
        // Timed 10:20, inside the setUp window, but stored under DCIM/Camera rather than another
        // folder.
        GalleryProvider.install().addVideo(mediaFile("DCIM/Camera/visit.mp4", "2026-12-01 10:20:00"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnVideos).performClick();
        GridView videoGrid = Robolectric.buildActivity(PropertyVideosGridActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get().findViewById(R.id.gridViewVideos);
        waitUntil(() -> videoGrid.getAdapter() != null);
        assertEquals(1, videoGrid.getAdapter().getCount());
    }

    /** Another visit of the same home, as the server keeps it. */
    private void addVisit(String reqDate, String exitDate) {
        // deepCopy keeps the first visit's buyer_id and property_id and leaves that visit
        // unchanged; the copy is appended as an extra entry.
        JsonObject visit = server.state().realEstate.visits.get(0).deepCopy();
        visit.addProperty("req_date", reqDate);
        visit.addProperty("exit_date", exitDate);
        server.state().realEstate.visits.add(visit);
    }

    /** Taps Photos on the property's page and waits for the photos grid to be filled. */
    private static PropertyPhotosGridActivity openPhotos(DetailsBuyerProperty details) throws Exception {
        details.findViewById(R.id.btnPhotos).performClick();
        PropertyPhotosGridActivity photos = Robolectric.buildActivity(PropertyPhotosGridActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        GridView photoGrid = photos.findViewById(R.id.gridView);
        waitUntil(() -> photoGrid.getAdapter() != null);
        return photos;
    }

    @Test
    public void anInvitedBuyerAddsTheirAvailability() throws Exception {
        home.addProperty("occupied", "1");
        // occupied "1" plus an occupants list holding the buyer's email shows the buyer as
        // invited; the ArrayList keeps the list mutable.
        server.state().realEstate.occupants.put(string(home, "property_id"), new ArrayList<>(Collections.singletonList(string(buyer, "email"))));
        DetailsBuyerProperty details = openDetails();
        details.findViewById(R.id.btnBuyerAvailableSchedule).performClick();
        CreateScheduleActivityBuyer schedule = Robolectric.buildActivity(CreateScheduleActivityBuyer.class,
                shadowOf(details).getNextStartedActivity()).setup().get();

        schedule.findViewById(R.id.startTimeValueTxt).performClick();
        // The start time is confirmed at 9 unchanged; the end time is moved to the evening.
        pickTime(false);
        schedule.findViewById(R.id.endTimeValueTxt).performClick();
        pickTime(true);
        ((CheckBox) schedule.findViewById(R.id.day2Chk)).setChecked(true);
        schedule.findViewById(R.id.addBtn).performClick();

        // The saved schedule is added to the home object itself, so the test polls until exactly
        // one entry exists.
        waitUntil(() -> home.has("schedules") && home.getAsJsonArray("schedules").size() == 1);
        JsonObject saved = home.getAsJsonArray("schedules").get(0).getAsJsonObject();
        // Worked through: a start left at 9 gives "09:00", an end whose wheel at index 1 is set to
        // 1 gives "21:00", and day2Chk alone gives "0,1,0,0,0,0,0", the second of seven flags.
        assertEquals("09:00", string(saved, "start_time"));
        assertEquals("21:00", string(saved, "end_time"));
        assertEquals("0,1,0,0,0,0,0", string(saved, "days"));
    }

    /** Confirms the open time picker at 9, in the morning or the evening. */
    private static void pickTime(boolean evening) {
        // Lets the picker dialog opened by the click appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (evening) {
            // The first NumberPicker found is one wheel; its parent holds all the wheels side by
            // side. Setting the wheel at index 1 to 1 turns 9 into 21, as the schedule assertion
            // shows.
            LinearLayout wheels = (LinearLayout) ((NumberPicker) findPicker(dialog.getWindow().getDecorView())).getParent();
            ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delivers the confirmed time to the schedule screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in pre-order, returning the first NumberPicker met, or null if the tree
     * has none.
     */
    private static View findPicker(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File mediaFile(String name, String utcTime) throws Exception {
        // Placed under the app's external files directory; a name may contain folders, which
        // mkdirs creates.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The time string is read as UTC, so "10:15:00" is the instant 10:15 UTC, and that epoch
        // time becomes the file's last-modified time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        file.setLastModified(format.parse(utcTime).getTime());
        return file;
    }

    private DetailsBuyerProperty openDetails() throws Exception {
        // Each call builds a new list screen, so the details screen always opens from a fresh
        // load.
        BuyerPropertyActivity list = Robolectric.buildActivity(BuyerPropertyActivity.class).setup().get();
        ListView properties = list.findViewById(R.id.propertiesListView);
        // The list must hold the single home from setUp before it is clicked.
        waitUntil(() -> properties.getAdapter() != null && properties.getAdapter().getCount() == 1);
        properties.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        // Fails early if the click started any screen other than DetailsBuyerProperty.
        assertEquals(DetailsBuyerProperty.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsBuyerProperty.class, next).setup().get();
    }

    /**
     * Down payment 70000 plus loan 270000 adds up to 340000, the price used in the accepted offer.
     */
    private static void fillOffer(MakeAnOfferEvaluationActivity offer, String price) {
        ((EditText) offer.findViewById(R.id.edtPrice)).setText(price);
        ((EditText) offer.findViewById(R.id.edtDownPayment)).setText("70000");
        ((EditText) offer.findViewById(R.id.edtRequiredLoanAmount)).setText("270000");
        ((EditText) offer.findViewById(R.id.edtLengthEscrow)).setText("30 days");
        ((EditText) offer.findViewById(R.id.edtRequiredRepairs)).setText("Roof");
    }

    /**
     * A one-element array carries the match out of the lambda, because a lambda cannot assign a
     * local variable. Each poll consumes one started intent and drops any intent for another
     * screen, so the method returns the first matching intent.
     */
    private Intent waitForStart(Activity from, Class<?> target) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private JsonObject evaluation() {
        // Uses the same key as setUp; returns null while the buyer has no evaluation of this home.
        return server.state().realEstate.evaluations.get(string(buyer, "userId") + "/" + string(home, "property_id"));
    }
}
