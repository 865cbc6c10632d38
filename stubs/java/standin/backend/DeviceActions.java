// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

/**
 * Push devices (androidNotification/register.php): a device registers its push token for a user,
 * and a logout removes it. No push is delivered from here.
 */
final class DeviceActions {

    private DeviceActions() {
    }

    static void register(Actions actions) {
        actions.add(BackendServer.PATH_NOTIFICATION_DEVICE, "registerDevice", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                String token = request.text("reg_id");
                String userId = request.text("user_id");
                if (token.length() == 0 || state.user(userId) == null) {
                    return Replies.fail("Unknown user or device");
                }
                JsonObject device = new JsonObject();
                device.addProperty("ud_id", request.text("ud_id"));
                device.addProperty("user_id", userId);
                state.devices.put(token, device);
                JsonObject data = new JsonObject();
                data.addProperty("userId", userId);
                return Replies.successWithData(data);
            }
        });
        actions.add(BackendServer.PATH_NOTIFICATION_DEVICE, "deleteUserEntryForAndroid", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                if (state.devices.remove(request.text("reg_id")) == null) {
                    return Replies.fail("Device not registered");
                }
                return Replies.success("Device removed");
            }
        });
    }
}
