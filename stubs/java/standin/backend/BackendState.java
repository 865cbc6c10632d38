// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, in memory. Each area keeps its own part here; handlers run one at a
 * time (the server serializes them on this object).
 */
public final class BackendState {

    // ---- accounts (AccountActions)

    /** Users by userId, as the app's Data JSON (with password and authId). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The buyer/renter questionnaires (FinalUserRegistrationModel JSON) by userId. */
    public final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /** The last one-time code sent by SMS, by phone number (country code and number). */
    public final Map<String, String> sentCodes = new LinkedHashMap<>();
    /** The e-mails the server sent, oldest first: "to", "subject", "body". */
    public final List<JsonObject> sentMails = new ArrayList<>();
    /** E-mail addresses (lower case) invited as occupants of a property. */
    public final Set<String> occupantInvites = new HashSet<>();
    /** Uploaded files by file name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int lastUserId;

    // ---- push devices (DeviceActions)

    /** Registered devices by push token (reg_id): "ud_id", "user_id". */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();

    // ---- real estate (BuyerActions, RealtorActions, CallActions, AdminActions)

    public final RealEstateState realEstate = new RealEstateState();

    // ---- the lock cloud (LockCloud), served alongside

    public final LockCloudState lockCloud = new LockCloudState();

    public String newUserId() {
        lastUserId++;
        return String.valueOf(lastUserId);
    }

    /** The user with that e-mail (ignoring case), or null. */
    public JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (user.has("email") && user.get("email").getAsString().trim().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    public JsonObject user(String userId) {
        return userId == null ? null : users.get(userId.trim());
    }
}
