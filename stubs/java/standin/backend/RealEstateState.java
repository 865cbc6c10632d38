// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the server knows of the real-estate part: properties (listed by realtors, or tracked by
 * buyers), access requests and visits, evaluations and offers, occupants, installers, associates,
 * narrations, purchases. Held by BackendState; handlers run one at a time.
 */
public final class RealEstateState {

    /** Properties by property_id, as the app's PropertiesInfoModel JSON ("user_id" = owner). */
    public final Map<String, JsonObject> properties = new LinkedHashMap<>();
    /** Buyers' evaluations (PropertiesInfoModel JSON) by buyer id + "/" + property id. */
    public final Map<String, JsonObject> evaluations = new LinkedHashMap<>();
    /** Offers made by buyers: "property" and "buyerInfo" JSON, "buyer_id", "property_id". */
    public final List<JsonObject> offers = new ArrayList<>();
    /** Access requests by request_id: buyerId, property_id, realtorId, status, lock codes. */
    public final Map<String, JsonObject> requests = new LinkedHashMap<>();
    /** Visits (one per accepted request): request_id, buyer_id, property_id, req_date, exit_date ("" while in progress). */
    public final List<JsonObject> visits = new ArrayList<>();
    /** Occupant e-mails by property_id. */
    public final Map<String, List<String>> occupants = new LinkedHashMap<>();
    /** Installers (AddInstallerModel JSON) by the realtor's user id. */
    public final Map<String, List<JsonObject>> installers = new LinkedHashMap<>();
    /** Associates (associate_id, email) by the realtor's user id. */
    public final Map<String, List<JsonObject>> associates = new LinkedHashMap<>();
    /** Buyers whose lead each realtor has paid for (from bought or given leads), by the realtor's user id. */
    public final Map<String, Set<String>> paidLeads = new LinkedHashMap<>();
    /** Whether the payment gateway stand-in approves payments: it never does unless a test sets it. */
    public boolean paymentsApproved;
    /** Payments approved and not yet used by a purchase: user_id, amount, transaction_id. */
    public final List<JsonObject> payments = new ArrayList<>();
    /** Purchases sent by the app after a payment (items JSON with user_id). */
    public final List<JsonObject> purchases = new ArrayList<>();
    /** Background-check reports the app sent, by user id. */
    public final Map<String, JsonObject> backgroundChecks = new LinkedHashMap<>();
    /** Open houses of the listing service (OpenHouseZillowModel JSON: zpid, street, city, latitude, ...). */
    public final List<JsonObject> openHouses = new ArrayList<>();
    /** Offence descriptions on record at the background-check host, by "FIRST LAST" name in upper case. */
    public final Map<String, List<String>> criminalRecords = new LinkedHashMap<>();
    /** Places the geocoding stand-in has answered for: street, city, state, zipcode, country, lat, lng. */
    public final List<JsonObject> places = new ArrayList<>();
    /** Identity quizzes handed out, by token: the right answer per question id. */
    public final Map<String, JsonObject> quizzes = new LinkedHashMap<>();
    private int lastPropertyId;
    private int lastRequestId;
    private int lastAssociateId;

    public String newPropertyId() {
        return String.valueOf(++lastPropertyId);
    }

    public String newRequestId() {
        return String.valueOf(++lastRequestId);
    }

    public String newAssociateId() {
        return String.valueOf(++lastAssociateId);
    }
}
