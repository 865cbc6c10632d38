/*
 * Walks the buyer's background check under Robolectric against BackendServer: setUp empties the
 * server and seeds a buyer with a home address, and logIn sets the buyer's attemptResult before
 * logging in. Each screen is built from the intent the previous one started, so the flow runs
 * screen by screen; what a screen keeps is read from the "UserInfoData" shared preference, and
 * what the server did is read from the buyer object and server.state(). waitUntil idles the main
 * looper until an asynchronous step such as a server reply or a started screen shows.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.PersonBackgroundAddressActivity;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.PersonBackgroundCheckInfoActivity;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.PreviousAddressActivity;
import com.mitenix.android.controller.activities.backgroundinvestigation.personidentitycheck.UserBackgroundIdentityCheckActivity;
import com.mitenix.android.controller.activities.driverlicense.DriverLicenseFinalUpload;
import com.mitenix.android.controller.activities.driverlicense.DriverLicenseUploadActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.mitenix.android.controller.activities.homepage.buyerhome.BuyerHomeActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import standin.backend.BackendServer;
import standin.gallery.GalleryProvider;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static com.mitenix.android.controller.activities.RealEstateTestData.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buyer's background check: birth date, then the address screen, which sends a buyer who has
 * not passed the identity quiz to it and one who has through the criminal search; then the
 * driving licence picture, uploaded as taken and as marked by the buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCheckTest {

    private BackendServer server;
    /**
     * The buyer's JsonObject as the server holds it; tests change it directly and read
     * bgCheckStatus and the licence names back from it.
     */
    private JsonObject buyer;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
        buyer = RealEstateTestData.user(server, "3", "Ben");
        buyer.addProperty("address", "1 Elm St");
        buyer.addProperty("city", "Cupertino");
        buyer.addProperty("state", "CA");
        // These fields make up the address the criminal search records, as the passing test
        // checks.
        buyer.addProperty("zipcode", "95014");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void birthDateIsNeededThenTheAddressLeadsToTheIdentityQuiz() {
        // An attemptResult of "0" sends the buyer from the address screen to the identity quiz.
        logIn("0");
        PersonBackgroundCheckInfoActivity info = Robolectric.buildActivity(PersonBackgroundCheckInfoActivity.class).setup().get();
        info.findViewById(R.id.act_personBGbtnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(info.getString(R.string.empty_dob_fields), shadowOf(refused).getTitle().toString());
        // Without a birth date the submit only shows the alert; no screen is started.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        refused.dismiss();

        info.findViewById(R.id.act_person_BgTxtBirthDate).performClick();
        DatePickerPopWin picker = (DatePickerPopWin) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is the DatePickerPopWin shown last; its confirm button accepts the picker's
        // default date.
        picker.confirmBtn.performClick();
        info.findViewById(R.id.act_personBGbtnSubmit).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(PersonBackgroundAddressActivity.class.getName(), next.getComponent().getClassName());
        String saved = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("UserInfoData", null);
        // The saved birth date differs from the one logIn seeded, so the picked date is what is
        // kept.
        assertTrue(saved, saved.contains("\"mDob\":\"6-2-2018\""));

        PersonBackgroundAddressActivity address = Robolectric.buildActivity(PersonBackgroundAddressActivity.class, next).setup().get();
        address.findViewById(R.id.act_bg_btnNext).performClick();
        assertEquals(UserBackgroundIdentityCheckActivity.class.getName(),
                shadowOf(address).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTypedMiddleNameIsKeptForTheCheck() {
        logIn("0");
        PersonBackgroundCheckInfoActivity info = Robolectric.buildActivity(PersonBackgroundCheckInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.act_person_BgEtMiddleName)).setText("Lee");
        info.findViewById(R.id.act_person_BgTxtBirthDate).performClick();
        ((DatePickerPopWin) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).confirmBtn.performClick();
        info.findViewById(R.id.act_personBGbtnSubmit).performClick();
        String saved = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("UserInfoData", null);
        assertTrue(saved, saved.contains("\"middleName\":\"Lee\""));
    }

    @Test
    public void aRecentMoverGivesTheFormerAddressWhichIsGeocoded() throws Exception {
        logIn("0");
        PersonBackgroundAddressActivity address = Robolectric.buildActivity(PersonBackgroundAddressActivity.class).setup().get();
        ((RadioButton) address.findViewById(R.id.rdBtnLessThan2Year)).setChecked(true);
        address.findViewById(R.id.act_bg_btnNext).performClick();
        PreviousAddressActivity previous = Robolectric.buildActivity(PreviousAddressActivity.class,
                shadowOf(address).getNextStartedActivity()).setup().get();
        ((Spinner) previous.findViewById(R.id.countrySpinner)).setSelection(1);
        // Spinner callbacks are posted, so idling delivers the country choice before the state is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) previous.findViewById(R.id.spinner_state)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) previous.findViewById(R.id.reg_second_EdtStreet)).setText("7 Pine Rd");
        ((EditText) previous.findViewById(R.id.Edt_City)).setText("Sunnyvale");
        ((EditText) previous.findViewById(R.id.reg_second_EdtZipCode)).setText("94086");
        previous.findViewById(R.id.act_BtnPrevious).performClick();

        // The next screen starts only after the former address's asynchronous step answers, hence
        // the wait.
        waitUntil(() -> shadowOf(previous).peekNextStartedActivity() != null);
        assertEquals(UserBackgroundIdentityCheckActivity.class.getName(),
                shadowOf(previous).getNextStartedActivity().getComponent().getClassName());
        String saved = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication()).getResponse("UserInfoData", null);
        // The kept address is the typed former one, replacing the address the buyer was seeded
        // with.
        assertTrue(saved, saved.contains("\"address\":\"7 Pine Rd\""));
    }

    @Test
    public void aBuyerWithAClearRecordPassesTheBackgroundCheck() throws Exception {
        // An attemptResult of "2" takes the buyer past the quiz into the criminal search.
        logIn("2");
        PersonBackgroundAddressActivity address = Robolectric.buildActivity(PersonBackgroundAddressActivity.class).setup().get();
        address.findViewById(R.id.act_bg_btnNext).performClick();

        waitUntil(() -> address.getString(R.string.bg_check_success_message).equals(lastAlertMessage()));
        // The passing test waits for status "2"; the failing test below waits for "3".
        waitUntil(() -> "2".equals(string(buyer, "bgCheckStatus")));
        assertEquals("1 Elm St, Cupertino, CA 95014", server.state().realEstate.backgroundChecks.get(string(buyer, "userId")).get("address").getAsString());
        // Only the dialog's OK button moves the buyer on to the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(BuyerHomeActivity.class.getName(), shadowOf(address).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDisqualifyingOffenceFailsTheCheck() throws Exception {
        logIn("2");
        // An offence is put on record under a name key, so the search returns it and the check
        // fails.
        server.state().realEstate.criminalRecords.put("BEN STONE", Collections.singletonList("ASSAULT"));
        PersonBackgroundAddressActivity address = Robolectric.buildActivity(PersonBackgroundAddressActivity.class).setup().get();
        address.findViewById(R.id.act_bg_btnNext).performClick();

        waitUntil(() -> address.getString(R.string.background_check_failed_message).equals(lastAlertMessage()));
        waitUntil(() -> "3".equals(string(buyer, "bgCheckStatus")));
        assertTrue(server.state().realEstate.backgroundChecks.get(string(buyer, "userId")).get("report").getAsString().contains("ASSAULT"));
    }

    @Test
    public void theLicencePictureIsPickedCroppedAndUploadedAsTakenAndAsMarked() throws Exception {
        logIn("2");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        // A blue 262 by 166 picture is saved as PNG and added to the gallery provider, which gives
        // the content URI the gallery would return; the read permission is granted so picking goes
        // ahead.
        Bitmap bitmap = Bitmap.createBitmap(262, 166, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri inGallery = GalleryProvider.install().addImage(picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        DriverLicenseUploadActivity pick = Robolectric.buildActivity(DriverLicenseUploadActivity.class).setup().get();
        pick.findViewById(R.id.act_license_proceed_btn).performClick();
        android.support.v7.app.AlertDialog from = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        from.getListView().performItemClick(null, 1, 1); // the gallery
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(inGallery));
        ShadowActivity.IntentForResult crop = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is given the picture's file URI, not the gallery's content URI.
        assertEquals(Uri.fromFile(picture), crop.intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
        shadowOf(pick).clearNextStartedActivities(); // the next screen started is the upload's

        // The cropped picture goes on to the last step (the crop screen itself is left out here).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverLicenseFinalUpload.class);
        // The crop result is passed to the upload screen as a file URI string.
        intent.putExtra("captured_image", Uri.fromFile(picture).toString());
        DriverLicenseFinalUpload upload = Robolectric.buildActivity(DriverLicenseFinalUpload.class, intent).setup().get();
        String userId = string(buyer, "userId");
        // Opening the upload screen sends the picture as taken, named userId_original.jpg; the
        // save button then sends the marked one as userId_License.jpg.
        waitUntil(() -> (userId + "_original.jpg").equals(string(buyer, "original_license")));
        upload.findViewById(R.id.act_license_savePhoto_btn).performClick();
        waitUntil(() -> (userId + "_License.jpg").equals(string(buyer, "license")));
        waitUntil(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(BuyerHomeActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // The upload stored on the server must not be empty.
        assertTrue(server.state().uploads.get(userId + "_License.jpg").length > 0);
    }

    @Test
    public void theHomeSendsAnUncheckedBuyerToTheCheckAndStopsAFailedOne() throws Exception {
        logIn("0");
        BuyerHomeActivity home = Robolectric.buildActivity(BuyerHomeActivity.class).setup().get();
        home.findViewById(R.id.act_homeBRS_BtnSubmit).performClick();
        waitUntil(() -> {
            // Each poll takes one started intent off the queue, so intents without a component are
            // passed over until the info screen's intent comes.
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && PersonBackgroundCheckInfoActivity.class.getName().equals(next.getComponent().getClassName());
        });

        buyer.addProperty("attemptResult", "2");
        // The buyer's status is changed on the server's object, so the next submit sees a failed
        // check.
        buyer.addProperty("bgCheckStatus", "3");
        home.findViewById(R.id.act_homeBRS_BtnSubmit).performClick();
        waitUntil(() -> home.getString(R.string.background_check_failed_message).equals(lastAlertMessage()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null);
        // A failed buyer must be stopped with the failed message, starting no screen and leaving
        // the server's requests empty.
        assertTrue(server.state().realEstate.requests.isEmpty());
    }

    /**
     * Sets the buyer's quiz result and a birth date, then logs the buyer in.
     */
    private void logIn(String attemptResult) {
        buyer.addProperty("attemptResult", attemptResult);
        buyer.addProperty("mDob", "6-2-1980");
        RealEstateTestData.logIn(buyer);
    }
}
