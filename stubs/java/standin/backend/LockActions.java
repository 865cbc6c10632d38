// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

import static standin.backend.RealEstate.string;

/**
 * The Bluetooth lock of a property: the lock-cloud account the property uses (created by the app),
 * and which lock (by serial and lock-cloud id) is installed at which property.
 */
final class LockActions {

    private LockActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "getTtlockAccountForProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject reply = Replies.success();
            reply.addProperty("ttlock_username", string(property, "ttlock_username"));
            reply.addProperty("ttlock_pwd", string(property, "ttlock_pwd"));
            return reply;
        });

        actions.add(index, "addTtlockAccountToProperty", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            if (string(posted, "ttlock_username").length() == 0 || string(posted, "ttlock_pwd").length() == 0) {
                return Replies.fail("Lock account username and password are required");
            }
            property.addProperty("ttlock_username", string(posted, "ttlock_username"));
            property.addProperty("ttlock_pwd", string(posted, "ttlock_pwd"));
            return Replies.success("Lock account saved");
        });

        actions.add(index, "getPropertyForTtlock", (request, state) -> {
            JsonObject reply = Replies.success();
            JsonObject property = withSerial(state, request.text("ttlock_serial"));
            if (property != null) {
                reply.addProperty("address", string(property, "address") + ", " + RealEstate.cityStateZip(property));
                reply.addProperty("ttlock_username", string(property, "ttlock_username"));
                reply.addProperty("ttlock_id", string(property, "ttlock_id"));
            }
            return reply;
        });

        actions.add(index, "addTtlockToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            if (request.text("ttlock_serial").length() == 0 || request.text("ttlock_id").length() == 0) {
                return Replies.fail("Lock serial and id are required");
            }
            JsonObject before = withSerial(state, request.text("ttlock_serial"));
            if (before != null) {
                removeLock(before);
            }
            property.addProperty("ttlock_serial", request.text("ttlock_serial"));
            property.addProperty("ttlock_id", request.text("ttlock_id"));
            property.addProperty("permanent_code", request.text("permanent_code"));
            return Replies.success("Lock added");
        });

        actions.add(index, "deleteTtlockToProperty", (request, state) -> {
            boolean removed = false;
            for (JsonObject property : state.realEstate.properties.values()) {
                if (request.text("ttlock_id").length() != 0 && string(property, "ttlock_id").equals(request.text("ttlock_id"))) {
                    removeLock(property);
                    removed = true;
                }
            }
            return removed ? Replies.success("Lock removed") : Replies.fail("No property has this lock");
        });
    }

    private static JsonObject withSerial(BackendState state, String serial) {
        for (JsonObject property : state.realEstate.properties.values()) {
            if (serial.length() != 0 && string(property, "ttlock_serial").equals(serial)) {
                return property;
            }
        }
        return null;
    }

    private static void removeLock(JsonObject property) {
        property.remove("ttlock_serial");
        property.remove("ttlock_id");
        property.remove("permanent_code");
    }
}
