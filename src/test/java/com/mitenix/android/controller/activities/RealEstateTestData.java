package com.mitenix.android.controller.activities;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.model.realtorspropertylist.PropertiesInfoModel;

import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Users and homes the realtor-side tests start from, kept by the stand-in server and the app. */
final class RealEstateTestData {

    private RealEstateTestData() {
    }

    /** A user of the given type on the server, logged in on the app as the app stores it. */
    static JsonObject loggedInUser(BackendServer server, String type, String firstName) {
        JsonObject user = user(server, type, firstName);
        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("result", "success");
        login.add("data", user);
        prefs.setResponse("UserLoginInfo", new Gson().toJson(login));
        prefs.setResponse("UserInfoData", new Gson().toJson(user));
        prefs.setLoginFlag("LoginFlag", true);
        prefs.setUSerType("userType", Integer.parseInt(type));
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
        user.addProperty("countryCode", "+1");
        server.state().users.put(userId, user);
        return user;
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
}
