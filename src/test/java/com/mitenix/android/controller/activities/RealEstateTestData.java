package com.mitenix.android.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.CardNonce;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.BackendServer;

import static com.mitenix.android.controller.activities.BackendTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Users and homes the realtor-side tests start from, kept by the stand-in server and the app. */
final class RealEstateTestData {

    private RealEstateTestData() {
    }

    /** A user of the given type on the server, logged in on the app as the app stores it. */
    static JsonObject loggedInUser(BackendServer server, String type, String firstName) {
        return logIn(user(server, type, firstName));
    }

    /** The user logged in on the app as the app stores it. */
    static JsonObject logIn(JsonObject user) {
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setUSerType("userType", Integer.parseInt(user.get("type").getAsString()));
        return user;
    }

    static JsonObject user(BackendServer server, String type, String firstName) {
        JsonObject user = new JsonObject();
        String userId = server.state().newUserId();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", type);
        user.addProperty("fname", firstName);
        user.addProperty("lname", "Stone");
        user.addProperty("email", firstName.toLowerCase() + userId + "@example.com");
        user.addProperty("phone", "5550100" + userId);
        user.addProperty("countryCode", dialCode());
        server.state().users.put(userId, user);
        return user;
    }

    /** The United States' dial code in the app's country list (assets/ciawao.sqlite), which registration stores. */
    static String dialCode() {
        SQLiteDatabase countries = SQLiteDatabase.openDatabase(new File("src/main/assets/ciawao.sqlite").getAbsolutePath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = countries.rawQuery("SELECT dial_code FROM country WHERE name = ?", new String[]{"United States"})) {
            row.moveToFirst();
            return row.getString(0);
        } finally {
            countries.close();
        }
    }

    /** A home the realtor lists, paid ("1") or not ("0"). */
    static JsonObject listedProperty(BackendServer server, JsonObject realtor, String paid) {
        JsonObject property = new JsonObject();
        String propertyId = server.state().realEstate.newPropertyId();
        property.addProperty("property_id", propertyId);
        property.add("realtor_id", realtor.get("userId"));
        property.add("user_id", realtor.get("userId"));
        property.addProperty("address", "12 Main St");
        property.addProperty("city", "Springfield");
        property.addProperty("state", "IL");
        property.addProperty("zipcode", "62701");
        property.addProperty("country", "United States");
        property.addProperty("paid", paid);
        property.addProperty("status", "1");
        server.state().realEstate.properties.put(propertyId, property);
        return property;
    }

    static PropertiesInfoModel model(JsonObject property) {
        return new Gson().fromJson(property, PropertiesInfoModel.class);
    }

    static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The activity started last from the given one, with a copy of its intent as the system passes it (parcelled). */
    static <T extends Activity> T startedFrom(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent passed = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, passed).setup().get();
    }

    /** The card entered in the payment drop-in the activity opened: its nonce goes back to it. */
    static void payInDropIn(Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent dropIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DropInActivity.class.getName(), dropIn.getComponent().getClassName());
        // The drop-in's result as it parcels it: no payment method type (-1), the card's nonce, no device data.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(-1);
        parcel.writeParcelable(CardNonce.fromJson("{\"creditCards\":[{\"nonce\":\"card-nonce\",\"description\":\"ending in 11\",\"details\":{\"cardType\":\"Visa\",\"lastTwo\":\"11\"}}]}"), 0);
        parcel.writeString(null);
        parcel.setDataPosition(0);
        DropInResult result = DropInResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        shadowOf(activity).receiveResult(dropIn, Activity.RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, result));
    }
}
