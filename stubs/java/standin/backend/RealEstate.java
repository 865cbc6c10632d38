// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.push.PushService;

/** What the real-estate actions share: property and user look-ups, and the pushes to users. */
final class RealEstate {

    private RealEstate() {
    }

    static String string(JsonObject object, String name) {
        return AccountActions.string(object, name);
    }

    /** A JSON field (object or array) sent as text, or null when absent or not JSON. */
    static JsonElement parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject property(BackendState state, String propertyId) {
        return propertyId == null ? null : state.realEstate.properties.get(propertyId.trim());
    }

    static String cityStateZip(JsonObject property) {
        return string(property, "city") + ", " + string(property, "state") + ", " + string(property, "zipcode");
    }

    /** The user's first and last name, or "The buyer" for a user the server doesn't know. */
    static String fullName(JsonObject user) {
        if (user == null) {
            return "The buyer";
        }
        return (string(user, "fname") + " " + string(user, "lname")).trim();
    }

    /** A lock id as the app compares it: "0" for a home without that lock. */
    static String lockIdOrZero(JsonObject property, String name) {
        return string(property, name).length() == 0 ? "0" : string(property, name);
    }

    /** The realtor part of a listed property as the buyer's app reads it (RealtorInfo). */
    static JsonObject realtorInfo(BackendState state, JsonObject property) {
        JsonObject info = new JsonObject();
        info.addProperty("address", string(property, "address"));
        info.addProperty("address2", cityStateZip(property));
        JsonObject realtor = state.user(string(property, "realtor_id"));
        info.addProperty("phone", realtor == null ? "" : string(realtor, "countryCode") + string(realtor, "phone"));
        info.addProperty("ttlock_id", string(property, "ttlock_id").length() == 0 ? "0" : string(property, "ttlock_id"));
        info.addProperty("ttlock_username", string(property, "ttlock_username"));
        info.addProperty("ttlock_pwd", string(property, "ttlock_pwd"));
        return info;
    }

    /** A copy of a listed property with its realtor's name, phone and RealtorInfo. */
    static JsonObject withRealtor(BackendState state, JsonObject property) {
        JsonObject copy = property.deepCopy();
        JsonObject realtor = state.user(string(property, "realtor_id"));
        if (realtor != null) {
            copy.addProperty("realtor_name", fullName(realtor));
            copy.addProperty("realtor_phone", string(realtor, "countryCode") + string(realtor, "phone"));
        }
        copy.add("realtorInfo", realtorInfo(state, property));
        if (string(copy, "lock_id").length() == 0) {
            copy.addProperty("lock_id", "0");
        }
        if (!copy.has("schedules")) {
            copy.add("schedules", new JsonArray());
        }
        List<String> occupants = state.realEstate.occupants.get(string(property, "property_id"));
        copy.addProperty("isOccupied", string(property, "occupied").equals("1") ? "1" : "0");
        if (occupants != null) {
            copy.addProperty("inviteForSchedule", occupants.isEmpty() ? "0" : "1");
        }
        return copy;
    }

    /** The listed (realtor's) properties at the given street and "city, state, zip". */
    static List<JsonObject> listedAt(BackendState state, String street, String cityStateZip) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject property : state.realEstate.properties.values()) {
            if (isListed(state, property) && sameText(string(property, "address"), street)
                    && (cityStateZip.length() == 0 || sameText(cityStateZip(property), cityStateZip))) {
                found.add(property);
            }
        }
        return found;
    }

    /** Whether the property is a realtor's listing (not a home a buyer tracks), still active. */
    static boolean isListed(BackendState state, JsonObject property) {
        JsonObject owner = state.user(string(property, "realtor_id"));
        return owner != null && !"3".equals(string(owner, "type")) && !"4".equals(string(owner, "type"))
                && !"2".equals(string(property, "status_cancelled"));
    }

    /** Addresses compare without case, spaces and punctuation ("12 Main St." = "12 main st"). */
    static boolean sameText(String a, String b) {
        return normalize(a).equals(normalize(b));
    }

    private static String normalize(String text) {
        return text == null ? "" : text.toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** The "params" of a push about a user (NotificationDetails). */
    static JsonObject userParams(BackendState state, String userId) {
        JsonObject params = new JsonObject();
        JsonObject user = state.user(userId);
        params.addProperty("userId", userId);
        if (user != null) {
            params.addProperty("fname", string(user, "fname"));
            params.addProperty("lname", string(user, "lname"));
            params.addProperty("phone", string(user, "countryCode") + string(user, "phone"));
            params.addProperty("license", string(user, "license"));
            params.addProperty("type", string(user, "type"));
            params.addProperty("buyerAddress", string(user, "address") + "<br>" + string(user, "city") + " "
                    + string(user, "state") + ", " + string(user, "zipcode"));
        }
        return params;
    }

    /** A push message (NotificationModel JSON) of the given type. */
    static JsonObject notification(String type, String message, JsonObject request, JsonObject params) {
        JsonObject notification = new JsonObject();
        notification.addProperty("type", type);
        notification.addProperty("message", message);
        if (request != null) {
            notification.addProperty("request_id", string(request, "request_id"));
            notification.addProperty("property_id", string(request, "property_id"));
            notification.addProperty("realtorId", string(request, "realtorId"));
            notification.addProperty("isVoiceCall", string(request, "isVoiceCall").length() == 0 ? "0" : string(request, "isVoiceCall"));
            if (params != null) {
                params.addProperty("requestId", string(request, "request_id"));
                params.addProperty("propertyId", string(request, "property_id"));
            }
        }
        if (params != null) {
            notification.add("params", params);
        }
        return notification;
    }

    /**
     * Sends the push to every device the user registered (registerDevice), as the data message
     * {"notification": JSON} the app's messaging service reads. Returns the number of devices.
     */
    static int push(BackendState state, String userId, JsonObject notification) {
        int devices = 0;
        for (Map.Entry<String, JsonObject> device : state.devices.entrySet()) {
            if (string(device.getValue(), "user_id").equals(userId)) {
                Map<String, String> data = new LinkedHashMap<>();
                data.put("notification", notification.toString());
                PushService.send(device.getKey(), data);
                devices++;
            }
        }
        return devices;
    }
}
