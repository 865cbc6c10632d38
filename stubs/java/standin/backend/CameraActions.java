// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.backend.RealEstate.string;

/**
 * The cameras of a property: the camera-cloud account the property uses (created by the app), which
 * cameras (by their uid) are installed at which property, their names, push settings, and the
 * motion alarms they raise. A property keeps its cameras in "cameras_list" [{camera_id,
 * camera_name, pn_on}].
 */
final class CameraActions {

    private CameraActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "getGoscomAccountForProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject reply = Replies.success();
            reply.addProperty("goscom_email", string(property, "goscom_email"));
            reply.addProperty("goscom_pwd", string(property, "goscom_pwd"));
            reply.addProperty("cameras", String.valueOf(cameras(property).size()));
            reply.add("property", RealEstate.withRealtor(state, property));
            return reply;
        });

        actions.add(index, "addGoscomAccountToProperty", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            if (string(posted, "goscom_email").length() == 0 || string(posted, "goscom_pwd").length() == 0) {
                return Replies.fail("Camera account email and password are required");
            }
            property.addProperty("goscom_email", string(posted, "goscom_email"));
            property.addProperty("goscom_pwd", string(posted, "goscom_pwd"));
            return Replies.success("Camera account saved");
        });

        actions.add(index, "addGoscomCameraToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            String cameraId = request.text("camera_id");
            if (property == null || cameraId.length() == 0) {
                return Replies.fail("Unknown property or camera");
            }
            for (JsonObject other : state.realEstate.properties.values()) {
                remove(other, cameraId);
            }
            JsonObject camera = new JsonObject();
            camera.addProperty("camera_id", cameraId);
            camera.addProperty("camera_name", request.text("camera_name"));
            camera.addProperty("pn_on", "1");
            cameras(property).add(camera);
            property.addProperty("camera", "1");
            return Replies.success("Camera added");
        });

        actions.add(index, "getPropertyForGoscomCamera", (request, state) -> {
            String cameraId = request.text("camera_id");
            for (JsonObject property : state.realEstate.properties.values()) {
                if (find(property, cameraId) != null) {
                    JsonObject reply = Replies.success();
                    reply.addProperty("property_id", string(property, "property_id"));
                    reply.addProperty("address", string(property, "address") + ", " + RealEstate.cityStateZip(property));
                    reply.addProperty("goscom_email", string(property, "goscom_email"));
                    return reply;
                }
            }
            return Replies.fail("Camera is not installed at a property");
        });

        actions.add(index, "deleteGoscomCameraToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null || !remove(property, request.text("camera_id"))) {
                return Replies.fail("Camera is not installed at this property");
            }
            if (cameras(property).size() == 0) {
                property.addProperty("camera", "0");
            }
            return Replies.success("Camera removed");
        });

        actions.add(index, "updateGoscomCameraNameToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            JsonObject camera = property == null ? null : find(property, request.text("camera_id"));
            if (camera == null) {
                return Replies.fail("Camera is not installed at this property");
            }
            camera.addProperty("camera_name", request.text("camera_name"));
            return Replies.success("Camera name updated");
        });

        actions.add(index, "setMotionSensorForProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            property.addProperty("motion_detected_at", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject params = new JsonObject();
            params.addProperty("propertyId", string(property, "property_id"));
            JsonObject notification = RealEstate.notification("cameraDetectMotion",
                    "A camera detected motion at " + string(property, "address"), null, params);
            notification.addProperty("property_id", string(property, "property_id"));
            RealEstate.push(state, string(property, "realtor_id"), notification);
            return Replies.success("Motion recorded");
        });

        actions.add(index, "getPnSettings", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject reply = Replies.success();
            reply.addProperty("frequency", (int) RealEstate.number(string(property, "pn_frequency"), 60));
            long pauseFor = (long) RealEstate.number(string(property, "pn_pause_for"), 0);
            long pausedAt = (long) RealEstate.number(string(property, "pn_paused_at"), 0);
            long left = pauseFor - (System.currentTimeMillis() / 1000 - pausedAt);
            reply.addProperty("pause_for", pauseFor);
            reply.addProperty("time_left", left > 0 ? left : 0);
            JsonArray status = new JsonArray();
            for (JsonElement e : cameras(property)) {
                JsonObject camera = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("camera_id", string(camera, "camera_id"));
                item.addProperty("pn_on", string(camera, "pn_on"));
                status.add(item);
            }
            reply.add("cameras_status", status);
            return reply;
        });

        actions.add(index, "addPnSettings", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            property.addProperty("pn_frequency", seconds(request.text("frequency")));
            property.addProperty("pn_pause_for", seconds(request.text("pause_for")));
            property.addProperty("pn_paused_at", String.valueOf(System.currentTimeMillis() / 1000));
            JsonElement posted = RealEstate.parse(request.text("cameras_status"));
            if (posted != null && posted.isJsonArray()) {
                for (JsonElement e : posted.getAsJsonArray()) {
                    JsonObject status = e.getAsJsonObject();
                    JsonObject camera = find(property, string(status, "camera_id"));
                    if (camera != null) {
                        camera.addProperty("pn_on", string(status, "pn_on"));
                    }
                }
            }
            return Replies.success("Push settings saved");
        });
    }

    /**
     * A time the app posts, as seconds or as the label it shows ("30 seconds", "59 minutes",
     * "2 hours", "Do not Pause"), in seconds.
     */
    private static String seconds(String time) {
        if (time == null) {
            return null;
        }
        String digits = time.replaceAll("[^0-9]", "");
        long n = digits.isEmpty() ? 0 : Long.parseLong(digits);
        return String.valueOf(time.contains("hour") ? n * 3600 : time.contains("minute") ? n * 60 : n);
    }

    private static JsonArray cameras(JsonObject property) {
        JsonElement list = property.get("cameras_list");
        if (list == null || !list.isJsonArray()) {
            JsonArray created = new JsonArray();
            property.add("cameras_list", created);
            return created;
        }
        return list.getAsJsonArray();
    }

    private static JsonObject find(JsonObject property, String cameraId) {
        for (JsonElement e : cameras(property)) {
            if (string(e.getAsJsonObject(), "camera_id").equals(cameraId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean remove(JsonObject property, String cameraId) {
        JsonArray list = cameras(property);
        for (int i = 0; i < list.size(); i++) {
            if (string(list.get(i).getAsJsonObject(), "camera_id").equals(cameraId)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
