/*
 * Exercises the add-a-home form and the listing screen for a realtor against the test server, plus
 * two small local HTTP servers that each replace the server address for one test. fill() completes
 * the add form through its country and state spinners, propertyOf() finds the saved home in the
 * server's map, and shownAddress() opens the listing screen through listingPage() and waits until
 * its address appears. Tests that open the listing screen wait for the latest dialog to close
 * before acting.
 */
package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AddNewPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.url_keys.HostUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.lastAlertMessage;
import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A realtor adds a home: its address is geocoded, the listing service has no listing, the realtor
 * saves it anyway and sees it in My properties.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtorAddsPropertyTest {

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
    public void addedPropertyShowsInMyProperties() throws Exception {
        // The realtor's id is kept so propertyOf can find the home the server saves for this
        // realtor.
        String realtorId = RealEstateTestData.loggedInUser(server, "2", "Rita").get("userId").getAsString();
        AddNewPropertyActivity add = fill("300 Pine St", "450000");
        add.findViewById(R.id.addProperty_btn_Next).performClick();

        // Not found at the listing service: the realtor confirms saving it without listing data.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && lastAlertMessage() != null && lastAlertMessage().contains("300 Pine St"));
        // OK on the not-found alert confirms saving without listing data; the save reaches the
        // server later, so the test polls for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> propertyOf(realtorId) != null);
        assertEquals("300 Pine St", propertyOf(realtorId).get("address").getAsString());

        // The extra marks My properties as opened from the realtor home; its list fills after the
        // activity starts, so the test waits for one row.
        Intent myProperties = new Intent(RuntimeEnvironment.getApplication(), RealtorsPropertyActivity.class)
                .putExtra("RealtorsHomeActivity", "RealtorsHomeActivity");
        RealtorsPropertyActivity mine = Robolectric.buildActivity(RealtorsPropertyActivity.class, myProperties).setup().get();
        ListView list = mine.findViewById(R.id.propertiesListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void missingPriceIsRefused() throws Exception {
        RealEstateTestData.loggedInUser(server, "2", "Rita");
        AddNewPropertyActivity add = fill("300 Pine St", "");
        add.findViewById(R.id.addProperty_btn_Next).performClick();
        // Idling the main looper is enough here; the refusal is expected once queued work has run,
        // without polling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(add.getString(R.string.empty_fields), lastAlertMessage());
    }

    @Test
    public void mapOfUnreadListingPageShowsNoAddress() throws Exception {
        // The home has only an id and a listing link and no address, so the map button has nothing
        // to show.
        ZillowActivity zillow = listingPageScreen();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        zillow.findViewById(R.id.imgView_Map).performClick();
        assertEquals(zillow.getString(R.string.doesnt_have_valid_address), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListingPageReplyLeavesTheScreenOpen() throws Exception {
        // A server that answers with an empty body.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of -1 sends the 200 reply with no body at all.
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // Points the app's server address at the empty server; port 0 let the system pick a
            // free port, read back here.
            HostUrl.serverUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/index.php";
            ZillowActivity zillow = listingPageScreen();
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // An empty reply must not close the screen.
            assertFalse(zillow.isFinishing());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void theNextHomeLinkPropertyShowsItsOwnListing() throws Exception {
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        JsonObject first = RealEstateTestData.listedProperty(server, realtor, "1");
        JsonObject second = RealEstateTestData.listedProperty(server, realtor, "1");
        second.addProperty("address", "14 Main St");
        JsonObject third = RealEstateTestData.listedProperty(server, realtor, "1");
        third.addProperty("address", "16 Main St");

        // Left by back, then by "create your own"; each next property shows its own listing page.
        shownAddress(first, "12 Main St").onBackPressed();
        // Each screen is left a different way before the next home's is opened, and each must
        // still show its own street.
        shownAddress(second, "14 Main St").findViewById(R.id.btnCreateYourOwn).performClick();
        shownAddress(third, "16 Main St");
    }

    @Test
    public void backInTheFirstAddKeepsTheAddressState() throws Exception {
        JsonObject realtor = RealEstateTestData.loggedInUser(server, "2", "Rita");
        Intent intent = listingPage(RealEstateTestData.model(RealEstateTestData.listedProperty(server, realtor, "0")))
                .putExtra("first_time_add_proprty", true);
        // The first-time-add extra makes back save the home under AddNewProperty, which is read
        // back with the model class.
        ZillowActivity zillow = Robolectric.buildActivity(ZillowActivity.class, intent).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        zillow.onBackPressed();
        String saved = new SharedPreferenceSetGet(zillow).getResponse("AddNewProperty", null);
        // "IL" is the state listedProperty gives every home, so it must survive the back press.
        assertEquals("IL", new Gson().fromJson(saved, PropertiesInfoModel.class).getState());
    }

    @Test
    public void listingPageWithNeitherPriceNorAddressShowsTheSavedAddress() throws Exception {
        // A listing page that gives only the bedrooms, for a home saved without a price.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", exchange -> {
            // The reply has bedrooms only, no price or address, so the street shown can only come
            // from the saved home's "12 Main St".
            byte[] body = "{\"result\":\"success\",\"data\":{\"bedrooms\":\"3\"}}".getBytes("UTF-8");
            // The body length goes out as the content length so the client reads exactly these
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        try {
            HostUrl.serverUrl = "http://127.0.0.1:" + bare.getAddress().getPort() + "/index.php";
            JsonObject home = RealEstateTestData.listedProperty(server, RealEstateTestData.loggedInUser(server, "2", "Rita"), "0");
            shownAddress(home, "12 Main St");
        } finally {
            bare.stop(0);
        }
    }

    /**
     * Logs a realtor in and opens the listing screen for a home known only by id "9" and its
     * listing link.
     */
    private ZillowActivity listingPageScreen() {
        RealEstateTestData.loggedInUser(server, "2", "Rita");
        PropertiesInfoModel home = new PropertiesInfoModel();
        home.setPropertyId("9");
        return Robolectric.buildActivity(ZillowActivity.class, listingPage(home)).setup().get();
    }

    /** The listing screen of a home known only by its listing page, once it shows the address. */
    private static ZillowActivity shownAddress(JsonObject property, String street) throws Exception {
        ZillowActivity zillow = Robolectric.buildActivity(ZillowActivity.class, listingPage(RealEstateTestData.model(property))).setup().get();
        TextView address = zillow.findViewById(R.id.tv_userAddress);
        // Polls because the address fills in after the listing page is fetched; startsWith allows
        // more text after the street.
        waitUntil(() -> address.getText().toString().startsWith(street));
        return zillow;
    }

    private static Intent listingPage(PropertiesInfoModel home) {
        // The listing link ends with the property id, so each home's screen asks for its own page;
        // the extra marks that only this link is known.
        home.setListingUrl("https://listing.example/homedetails/" + home.getPropertyId() + "_zpid/");
        return new Intent(RuntimeEnvironment.getApplication(), ZillowActivity.class)
                .putExtra("is_found_only_home_link_url", true).putExtra("AddNewProperty", home);
    }

    private JsonObject propertyOf(String realtorId) {
        // Returns the first home in the server's map whose realtor_id matches, or null while none
        // has been saved yet.
        for (JsonObject property : server.state().realEstate.properties.values()) {
            if (realtorId.equals(property.get("realtor_id").getAsString())) {
                return property;
            }
        }
        return null;
    }

    private static AddNewPropertyActivity fill(String street, String price) {
        AddNewPropertyActivity add = Robolectric.buildActivity(AddNewPropertyActivity.class).setup().get();
        ((Spinner) add.findViewById(R.id.addProperty_countrySpinner)).setSelection(1);
        // Idles after choosing the country so the state spinner is ready before its selection.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) add.findViewById(R.id.addProperty_spinner_state)).setSelection(5);
        // Idles again so the state choice is applied before the text fields are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.addProperty_EdtStreet)).setText(street);
        ((EditText) add.findViewById(R.id.addProperty_Edt_City)).setText("Cupertino");
        ((EditText) add.findViewById(R.id.addProperty_EdtZipCode)).setText("95014");
        ((EditText) add.findViewById(R.id.property_price)).setText(price);
        // A click rather than setChecked, so the box's click listener runs as it would for a user.
        add.findViewById(R.id.chkForSale).performClick();
        return add;
    }
}
