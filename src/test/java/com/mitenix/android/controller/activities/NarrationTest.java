/*
 * Robolectric tests of the property narrations screen: a realtor records and uploads a narration,
 * a buyer downloads and plays one, and a typed title is cleaned. Each test seeds server state and
 * builds PropertyNarrationsActivity with the property model under the
 * "AdminPropertyLocatedActivity" extra. It then taps list rows or dialog buttons and waits for the
 * server or the UI to change. The two playback tests share tapTheHomeTourNarration and differ only
 * in whether the server holds bytes for HOME_TOUR.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.realtorsproperty.propertynarration.PropertyNarrationsActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A realtor records a narration for a property; it is uploaded and listed on the property. */
@RunWith(RobolectricTestRunner.class)
public class NarrationTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordedNarrationIsUploadedAndListed() throws Exception {
        // The realtor is built by hand with type "2" and stored in the users map, with an authId
        // derived from its new id.
        JsonObject realtor = new JsonObject();
        String realtorId = server.state().newUserId();
        realtor.addProperty("userId", realtorId);
        realtor.addProperty("authId", "token" + realtorId);
        realtor.addProperty("type", "2");
        server.state().users.put(realtorId, realtor);
        JsonObject property = new JsonObject();
        String propertyId = server.state().realEstate.newPropertyId();
        property.addProperty("property_id", propertyId);
        property.addProperty("user_id", realtorId);
        property.addProperty("realtor_id", realtorId);
        property.addProperty("address", "5 Cedar Ct");
        property.addProperty("city", "Cupertino");
        property.addProperty("state", "CA");
        property.addProperty("zipcode", "95014");
        server.state().realEstate.properties.put(propertyId, property);
        // The session is written straight to shared preferences, so the activity sees a logged-in
        // realtor without the login screen; user type 2 matches the "type" field.
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        prefs.setResponse("UserInfoData", new Gson().toJson(realtor));
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setUSerType("userType", 2);
        // Recording and storage permissions are granted up front so the recorder never stops on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyNarrationsActivity.class)
                .putExtra("AdminPropertyLocatedActivity", new Gson().fromJson(property, PropertiesInfoModel.class))
                .putExtra("calling_activity", "AdminPropertyLocatedActivity");
        PropertyNarrationsActivity narrations = Robolectric.buildActivity(PropertyNarrationsActivity.class, intent).setup().get();
        ListView list = narrations.findViewById(R.id.lvNarrations);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnNarration).performClick();
        // Runs the pending fragment commit, so findFragmentByTag can find the recorder dialog.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment recorder = (DialogFragment) narrations.getSupportFragmentManager().findFragmentByTag("Recording Fragment");
        // The first tap starts recording and the second stops it, before Done brings up the
        // confirmation alert.
        recorder.getDialog().findViewById(R.id.txtRecording).performClick();
        recorder.getDialog().findViewById(R.id.txtRecording).performClick();
        recorder.getDialog().findViewById(R.id.txtDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server fills the property's "narrations" field once the upload is accepted; an empty
        // value still counts as not done.
        waitUntil(() -> property.has("narrations") && property.get("narrations").getAsString().length() > 0);
        String narration = property.get("narrations").getAsString();
        // The recording keeps its own name (realtor, property, time and title), not one shared by all.
        assertTrue(narration, narration.startsWith(realtorId + "_" + propertyId + "_"));
        // narration::startsWith tests each upload key as a prefix of the stored narration value,
        // so some uploaded file name must begin that value.
        waitUntil(() -> server.state().uploads.keySet().stream().anyMatch(narration::startsWith));
    }

    @Test
    public void narrationMissingOnTheServerIsNotPlayed() throws Exception {
        // The server has no such file: the download fails, the user is told and no player opens.
        PropertyNarrationsActivity narrations = tapTheHomeTourNarration();
        // A failed download must leave no player fragment and show the something_went_wrong toast.
        assertNull(narrations.getAudioPlayerFragment());
        assertEquals(narrations.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadedNarrationIsDownloadedAndPlayed() throws Exception {
        // Any bytes under HOME_TOUR make the download succeed; no toast at all then means no error
        // was reported.
        server.state().uploads.put(HOME_TOUR, new byte[] {1, 2, 3});
        tapTheHomeTourNarration();
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * The same name is stored on the property and used as the upload key, so the download looks up
     * this exact key.
     */
    private static final String HOME_TOUR = "1_1_01012026120000_Home tour.3gp";

    /** A buyer taps the property's one narration, not yet on the phone; returns once it plays or a toast shows. */
    private PropertyNarrationsActivity tapTheHomeTourNarration() throws Exception {
        // The buyer with id "3" is logged in, while the realtor who lists the property is a plain
        // user.
        RealEstateTestData.loggedInUser(server, "3", "Bea");
        JsonObject property = RealEstateTestData.listedProperty(server, RealEstateTestData.user(server, "2", "Rita"), "1");
        property.addProperty("narrations", HOME_TOUR);
        // Only storage is granted, since playback saves the download and records nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyNarrationsActivity.class)
                .putExtra("AdminPropertyLocatedActivity", RealEstateTestData.model(property));
        PropertyNarrationsActivity narrations = Robolectric.buildActivity(PropertyNarrationsActivity.class, intent).setup().get();
        ListView list = narrations.findViewById(R.id.lvNarrations);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnNarration).performClick();
        // Waits for either outcome, so both the failing and the succeeding test can use this
        // helper.
        waitUntil(() -> ShadowToast.getLatestToast() != null || narrations.getAudioPlayerFragment() != null);
        return narrations;
    }

    @Test
    public void pastedTitleLosesItsSeparators() {
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyNarrationsActivity.class)
                .putExtra("AdminPropertyLocatedActivity", RealEstateTestData.model(RealEstateTestData.listedProperty(server, realtor, "1")));
        PropertyNarrationsActivity narrations = Robolectric.buildActivity(PropertyNarrationsActivity.class, intent).setup().get();
        narrations.findViewById(R.id.fabAdd).performClick();

        EditText title = ShadowAlertDialog.getLatestDialog().findViewById(R.id.editNarrationTitle);
        // Setting "Back_yard, pool" must leave "Backyard pool": the underscore and comma are
        // dropped as the text goes in. Underscores also separate the parts of a narration name, as
        // the prefix check above shows.
        title.setText("Back_yard, pool");
        assertEquals("Backyard pool", title.getText().toString());
    }
}
