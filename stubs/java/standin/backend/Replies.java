// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The reply shapes of the app's server: {"result":"success", ...} and {"result":"fail","message":...}. */
public final class Replies {

    private Replies() {
    }

    public static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }

    public static JsonObject success(String message) {
        JsonObject reply = success();
        reply.addProperty("message", message);
        return reply;
    }

    public static JsonObject successWithData(JsonElement data) {
        JsonObject reply = success();
        reply.add("data", data);
        return reply;
    }

    /** Marks a reply whose body is sent as it is (e.g. the XML of an outside host), not as JSON. */
    static final String RAW_BODY = "__raw_body";
    static final String RAW_TYPE = "__raw_type";

    public static JsonObject raw(String contentType, String body) {
        JsonObject reply = new JsonObject();
        reply.addProperty(RAW_TYPE, contentType);
        reply.addProperty(RAW_BODY, body);
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "fail");
        reply.addProperty("message", message);
        return reply;
    }
}
