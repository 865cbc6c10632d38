package com.mitenix.android.controller.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.realtorsproperty.RealtorsPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.AddNewPropertyActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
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
        String realtorId = RealEstateTestData.loggedInUser(server, "2", "Rita").get("userId").getAsString();
        AddNewPropertyActivity add = fill("300 Pine St", "450000");
        add.findViewById(R.id.addProperty_btn_Next).performClick();

        // Not found at the listing service: the realtor confirms saving it without listing data.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && lastAlertMessage() != null && lastAlertMessage().contains("300 Pine St"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> propertyOf(realtorId) != null);
        assertEquals("300 Pine St", propertyOf(realtorId).get("address").getAsString());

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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(add.getString(R.string.empty_fields), lastAlertMessage());
    }

    @Test
    public void mapOfUnreadListingPageShowsNoAddress() throws Exception {
        ZillowActivity zillow = listingPageScreen();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        zillow.findViewById(R.id.imgView_Map).performClick();
        assertEquals(zillow.getString(R.string.doesnt_have_valid_address), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListingPageReplyLeavesTheScreenOpen() throws Exception {
        // A server that answers with an empty body.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            HostUrl.serverUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/index.php";
            ZillowActivity zillow = listingPageScreen();
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(zillow.isFinishing());
        } finally {
            empty.stop(0);
        }
    }

    private ZillowActivity listingPageScreen() {
        RealEstateTestData.loggedInUser(server, "2", "Rita");
        PropertiesInfoModel home = new PropertiesInfoModel();
        home.setPropertyId("9");
        home.setListingUrl("https://listing.example/homedetails/9_zpid/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZillowActivity.class)
                .putExtra("is_found_only_home_link_url", true).putExtra("AddNewProperty", home);
        return Robolectric.buildActivity(ZillowActivity.class, intent).setup().get();
    }

    private JsonObject propertyOf(String realtorId) {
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
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) add.findViewById(R.id.addProperty_spinner_state)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.addProperty_EdtStreet)).setText(street);
        ((EditText) add.findViewById(R.id.addProperty_Edt_City)).setText("Cupertino");
        ((EditText) add.findViewById(R.id.addProperty_EdtZipCode)).setText("95014");
        ((EditText) add.findViewById(R.id.property_price)).setText(price);
        add.findViewById(R.id.chkForSale).performClick();
        return add;
    }
}
