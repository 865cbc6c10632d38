/*
 * Exercises AddNonMitenixPropertyActivity and the buyer's property list under Robolectric against
 * the server from BackendTestSupport. fillAddress builds the add screen and fills country, state,
 * street, city and zip in that order, idling the main looper after each spinner so its queued
 * callbacks finish first. Tests then press the evaluation button and respond to the dialog that
 * follows. Outcomes are checked in the server's realEstate.properties, in started intents, in the
 * dialog's link field and in the alert text from lastAlertMessage. RealEstateTestData supplies the
 * logged-in buyer, the listed properties and the model handed to the screen.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.buyerproperty.BuyerPropertyActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.DetailsBuyerProperty;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.AddNonMitenixPropertyActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.addnonciwaoproperty.PropertyEvaluationActivity;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A buyer adds a home that is not listed here: the address is geocoded, the listing service
 * has no listing for it, the home is saved and the evaluation opens; it then shows in My properties.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOwnHomeTest {

    /**
     * Made fresh for each test in setUp.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendTestSupport.serverForApp();
    }

    @After
    public void tearDown() {
        // Runs leftover main-looper tasks so they do not leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedHomeIsSavedAndListed() throws Exception {
        // The buyer's userId is what identifies the saved home in the scan below.
        JsonObject buyer = RealEstateTestData.loggedInUser(server, "3", "Ben");
        AddNonMitenixPropertyActivity add = fillAddress("48 Oak Ave");
        add.findViewById(R.id.addProperty_Evaluation).performClick();

        // No listing is found: the app offers to link one; "No" saves the home without it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mBtnCancel) != null);
        // Choosing "No" in the link offer saves the home without a listing.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnCancel).performClick();
        // Each getNextStartedActivity call consumes one intent, so intents for other screens are
        // dropped while polling for PropertyEvaluationActivity.
        waitUntil(() -> {
            Intent next = shadowOf(add).getNextStartedActivity();
            return next != null && PropertyEvaluationActivity.class.getName().equals(next.getComponent().getClassName());
        });
        JsonObject saved = null;
        // Keeps the last property whose user_id is the buyer's; the test expects only one.
        for (JsonObject property : server.state().realEstate.properties.values()) {
            if (property.get("user_id").getAsString().equals(buyer.get("userId").getAsString())) {
                saved = property;
            }
        }
        assertNotNull(saved);
        assertEquals("48 Oak Ave", saved.get("address").getAsString());
        // A non-empty latitude shows the geocoded point was stored with the home.
        assertTrue(saved.get("latitude").getAsString().length() > 0);

        BuyerPropertyActivity list = Robolectric.buildActivity(BuyerPropertyActivity.class).setup().get();
        ListView properties = list.findViewById(R.id.propertiesListView);
        // A count of 1 means the list shows exactly the home just saved.
        waitUntil(() -> properties.getAdapter() != null && properties.getAdapter().getCount() == 1);
        // Never visited: its details' Photos and Videos have nothing to open.
        properties.performItemClick(null, 0, 0);
        DetailsBuyerProperty details = RealEstateTestData.startedFrom(list, DetailsBuyerProperty.class);
        details.findViewById(R.id.btnPhotos).performClick();
        details.findViewById(R.id.btnVideos).performClick();
        // Neither the Photos tap nor the Videos tap started a screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void missingStreetIsRefused() throws Exception {
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        // Only the street is empty; country, state, city and zip are filled as usual.
        AddNonMitenixPropertyActivity add = fillAddress("");
        add.findViewById(R.id.addProperty_Evaluation).performClick();
        // Lets the refusal alert appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(add.getString(R.string.street_empty), lastAlertMessage());
    }

    @Test
    public void unchangedHomeWithListingClosesOnBack() throws Exception {
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        JsonObject home = new JsonObject();
        // The home carries a listing_url, and the model is passed under the "DetailsBuyerProperty"
        // extra, so the screen opens filled with these values.
        home.addProperty("property_id", "7");
        home.addProperty("address", "48 Oak Ave");
        home.addProperty("city", "Cupertino");
        home.addProperty("state", "California");
        home.addProperty("zipcode", "95014");
        home.addProperty("country", "United States");
        home.addProperty("unit", "");
        home.addProperty("listing_url", "https://listing.example/homedetails/7_zpid/");
        PropertiesInfoModel model = RealEstateTestData.model(home);
        model.setNavigateToBackActivity(true);
        AddNonMitenixPropertyActivity edit = Robolectric.buildActivity(AddNonMitenixPropertyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNonMitenixPropertyActivity.class).putExtra("DetailsBuyerProperty", model)).setup().get();
        // Lets start-up work finish before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        edit.onBackPressed();
        // Nothing was changed, so back is expected to finish the screen directly.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void homeWithSeveralListingsIsOfferedTheLastLink() throws Exception {
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        // Two listings share the same street and zip. Only the second one's id is kept, and the
        // expected link is built from it, so a link from the first listing would fail the
        // assertion.
        listAt48OakAve(realtor);
        String last = listAt48OakAve(realtor).get("property_id").getAsString();
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        fillAddress("48 Oak Ave").findViewById(R.id.addProperty_Evaluation).performClick();

        // Polls until a dialog containing the link field is shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mEdtDailogLink) != null);
        assertEquals("https://listing.example/homedetails/" + last + "_zpid/",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mEdtDailogLink)).getText().toString());
    }

    @Test
    public void secondAddressWithoutListingIsOfferedNoEarlierLink() throws Exception {
        // A single listing at the first street, so the first dialog is offered its link.
        listAt48OakAve(RealEstateTestData.user(server, "2", "Rita"));
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        AddNonMitenixPropertyActivity add = fillAddress("48 Oak Ave");
        add.findViewById(R.id.addProperty_Evaluation).performClick();
        // The test reads the activity's link field directly; non-empty means a link was offered
        // for the first street.
        waitUntil(() -> add.mEdtDailogLink != null && add.mEdtDailogLink.length() > 0);
        // Dismisses the dialog without accepting the link.
        ShadowDialog.getLatestDialog().cancel();

        ((EditText) add.findViewById(R.id.addProperty_EdtStreet)).setText("300 Pine St");
        // Keeps the first dialog's EditText; the next press must replace the field with a new one,
        // which the reference comparison below detects.
        EditText first = add.mEdtDailogLink;
        add.findViewById(R.id.addProperty_Evaluation).performClick();
        waitUntil(() -> add.mEdtDailogLink != first);
        // The second street has no listing, so the new field must not carry the earlier link.
        assertEquals("", add.mEdtDailogLink.getText().toString());
    }

    private JsonObject listAt48OakAve(JsonObject realtor) {
        // Address and zipcode are overwritten to match what fillAddress enters, so the lookup
        // finds this listing.
        JsonObject property = RealEstateTestData.listedProperty(server, realtor, "1");
        property.addProperty("address", "48 Oak Ave");
        property.addProperty("zipcode", "95014");
        return property;
    }

    private AddNonMitenixPropertyActivity fillAddress(String street) {
        // A new add screen is built for each call, with no model passed in.
        AddNonMitenixPropertyActivity add = Robolectric.buildActivity(AddNonMitenixPropertyActivity.class).setup().get();
        ((Spinner) add.findViewById(R.id.addProperty_countrySpinner)).setSelection(1);
        // Runs the country selection's queued callbacks before the state spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) add.findViewById(R.id.addProperty_spinner_state)).setSelection(5);
        // Runs the state selection's callbacks before the text fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.addProperty_EdtStreet)).setText(street);
        ((EditText) add.findViewById(R.id.addProperty_Edt_City)).setText("Cupertino");
        ((EditText) add.findViewById(R.id.addProperty_EdtZipCode)).setText("95014");
        // Returns without submitting; each caller presses the evaluation button itself.
        return add;
    }
}
