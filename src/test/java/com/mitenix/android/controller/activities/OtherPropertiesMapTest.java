/*
 * Robolectric tests of the buyer's map of other homes. Each test seeds listed homes or open houses
 * in server state and places a GPS fix near them. It then builds MitenixPropertyMapActivity and
 * checks its RecyclerView. setUp makes the server and grantLocation grants location permissions
 * before every test; neither uses the other. listed adds homes through the addPropertyRealtor
 * request and hands back the server's stored object. openFirst lays out the list and taps row 0,
 * and filter picks a choice from the filter list.
 */
package com.mitenix.android.controller.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitenix.android.R;
import com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty.MitenixPropertyMapActivity;
import com.mitenix.android.controller.activities.property.buyerproperty.ciwaoproperty.OpenHouseDescriptionActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.addnewproperty.PropertyProfileActivity;
import com.mitenix.android.controller.activities.property.realtorsproperty.zillow.ZillowActivity;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;
import com.mitenix.android.model.zillowmodel.zillowproperty.Response;
import com.mitenix.android.url_keys.ZillowProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.URLEncoder;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other listed homes around the buyer: the map screen loads those in range of the device's
 * location into its list, a filter keeps the rentals, and a listing opens its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPropertiesMapTest {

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
    public void homesInRangeAreListedFilteredAndOpened() throws Exception {
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        // Three homes near latitude 37.33 and one at 40.7128. The list expects 3, so the far one
        // is left out. "For Sale Only" leaves the two with home_for "1", and "For Rent Only"
        // leaves the one with "2".
        listed(realtor, "12 Main St", "1", "400000", "37.3318");
        JsonObject rental = listed(realtor, "14 Main St", "2", "2500", "37.3320");
        // The rental's details come from this URL: the ZillowProfile constant plus a zpid set to
        // the property id.
        rental.addProperty("zillow_url", ZillowProfile.GET_UPDATED_PROPERTY_DETAILS + "&zpid=" + rental.get("property_id").getAsString());
        listed(realtor, "16 Main St", "1", "380000", "37.3322");
        listed(realtor, "9 Far Rd", "2", "1800", "40.7128");
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        // The fix sits just beside the listings, which all use longitude -122.0301.
        standAt(37.3317, -122.0302);
        MitenixPropertyMapActivity map = Robolectric.buildActivity(MitenixPropertyMapActivity.class).setup().get();

        RecyclerView list = map.findViewById(R.id.rcOpenHouseList);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        filter(map, 4); // "For Sale Only"
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Intent profile = openFirst(map, list);
        assertEquals(PropertyProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Row 0 after the sale filter is 12 Main St, and its model travels to the profile under
        // "Details".
        assertEquals("12 Main St", ((PropertiesInfoModel) profile.getParcelableExtra("Details")).getAddress());

        filter(map, 3); // "For Rent Only": its listing is read from the listing service
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The rental's screen starts only after its listing is fetched, so openFirst returns null
        // here; the test waits for the intent and reads it afterwards.
        openFirst(map, list);
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent listing = shadowOf(map).getNextStartedActivity();
        assertEquals(ZillowActivity.class.getName(), listing.getComponent().getClassName());
        // The price "2500" is read from the listing service's reply, carried as a Response extra.
        assertEquals("2500", ((Response) listing.getParcelableExtra("zillow_property_deatils")).getPrice());
    }

    @Test
    public void openHousesNearbyAreShownOneAfterTheOtherAndNavigatedTo() throws Exception {
        // Two open houses near the fix and one at 40.7128, so only two rows load.
        openHouse("101", "20 Oak Ave", "37.3330");
        openHouse("102", "22 Oak Ave", "37.3335");
        openHouse("103", "5 Lake Dr", "40.7128");
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        standAt(37.3317, -122.0302);
        MitenixPropertyMapActivity map = Robolectric.buildActivity(MitenixPropertyMapActivity.class).setup().get();
        RecyclerView list = map.findViewById(R.id.rcOpenHouseList);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        Intent first = openFirst(map, list);
        assertEquals(OpenHouseDescriptionActivity.class.getName(), first.getComponent().getClassName());
        OpenHouseDescriptionActivity openHouse = Robolectric.buildActivity(OpenHouseDescriptionActivity.class, first).setup().get();
        TextView address = openHouse.findViewById(R.id.tv_userAddress);
        assertTrue(address.getText().toString().startsWith("20 Oak Ave"));
        openHouse.findViewById(R.id.imgViewForwardBtn).performClick();
        // The forward button moves the same screen to the second open house, 22 Oak Ave.
        assertTrue(address.getText().toString().startsWith("22 Oak Ave"));
        openHouse.findViewById(R.id.imgView_Map).performClick();
        // The navigation URI uses the second house's latitude and longitude, so it follows the
        // house now shown.
        assertEquals("google.navigation:q=37.3335,-122.0301", shadowOf(openHouse).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRentalFlaggedToUseItsProfileBelowTheFirstRowsIsFilteredAndShowsItsOwnPrice() throws Exception {
        JsonObject realtor = RealEstateTestData.user(server, "2", "Rita");
        // Four sale homes come first, so the rental flagged zillow_profile_used "1" is the fifth
        // row before filtering.
        for (int i = 0; i < 4; i++) {
            listed(realtor, i + " Main St", "1", "400000", "37.3318");
        }
        listed(realtor, "14 Main St", "2", "2500", "37.3330").addProperty("zillow_profile_used", "1");
        RealEstateTestData.loggedInUser(server, "3", "Ben");
        standAt(37.3317, -122.0302);
        MitenixPropertyMapActivity map = Robolectric.buildActivity(MitenixPropertyMapActivity.class).setup().get();
        RecyclerView list = map.findViewById(R.id.rcOpenHouseList);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        filter(map, 3); // "For Rent Only"
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView price = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPriceNBds);
        // The formatted "$2,500" comes from the rental's own price "2500".
        assertEquals("$2,500", price.getText().toString());
    }

    /**
     * Open houses all sit in one city at longitude -122.0301, priced "900000" and "For Sale"; only
     * zpid, street and latitude differ.
     */
    private void openHouse(String zpid, String street, String latitude) {
        JsonObject openHouse = new JsonObject();
        openHouse.addProperty("zpid", zpid);
        openHouse.addProperty("street", street);
        openHouse.addProperty("city", "Cupertino");
        openHouse.addProperty("state", "CA");
        openHouse.addProperty("zipcode", "95014");
        openHouse.addProperty("latitude", latitude);
        openHouse.addProperty("longitude", "-122.0301");
        openHouse.addProperty("price", "900000");
        openHouse.addProperty("status", "For Sale");
        openHouse.addProperty("ohStartDate", "2026-12-20 10:00:00");
        openHouse.addProperty("ohEndDate", "2026-12-20 14:00:00");
        server.state().realEstate.openHouses.add(openHouse);
    }

    private static void filter(MitenixPropertyMapActivity map, int choice) {
        map.findViewById(R.id.btnFilter).performClick();
        ((ListView) map.findViewById(R.id.filterListView)).performItemClick(null, choice, choice);
    }

    private static Intent openFirst(MitenixPropertyMapActivity map, RecyclerView list) {
        // Without a measure and layout pass no view holder exists for row 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlUserHolder).performClick();
        // getNextStartedActivity takes the intent off the queue, or returns null if the row has
        // not started anything yet.
        return shadowOf(map).getNextStartedActivity();
    }

    /** A home just as the realtor's app adds it (addPropertyRealtor), without a profile yet. */
    private JsonObject listed(JsonObject realtor, String address, String homeFor, String price, String latitude) throws Exception {
        JsonObject home = new JsonObject();
        home.add("user_id", realtor.get("userId"));
        home.addProperty("address", address);
        home.addProperty("city", "Springfield");
        home.addProperty("state", "IL");
        home.addProperty("zipcode", "62701");
        home.addProperty("home_for", homeFor);
        home.addProperty("price", price);
        home.addProperty("latitude", latitude);
        home.addProperty("longitude", "-122.0301");
        // The home goes in as URL-encoded JSON. The returned object is the server's own, so later
        // edits such as the zillow_url or zillow_profile_used fields change what the map gets.
        JsonObject reply = BackendTestSupport.post(server, "action=addPropertyRealtor&property=" + URLEncoder.encode(home.toString(), "UTF-8"));
        return server.state().realEstate.properties.get(reply.get("property_id").getAsString());
    }

    /** The device's GPS reports a precise fix at the point. */
    private static void standAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(locationManager);
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        // The fix is stamped with the current time so it is recent when the map asks for a
        // location.
        location.setTime(System.currentTimeMillis());
        shadow.simulateLocation(location);
    }

    @Before
    public void grantLocation() {
        // Both fine and coarse location are granted before every test, so the map never waits on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
