// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static standin.backend.RealEstate.string;

/**
 * The buyer's and renter's actions: finding the listed home they stand at and asking its realtor
 * for access, the identity and background check status, the homes they track (their own list,
 * evaluations, offers, ratings, links, visiting schedule) and the listed homes around them.
 */
final class BuyerActions {

    /** A listed home counts as "here" within this distance of the buyer (metres). */
    static final double NEAR_METRES = 150;
    /** Listed homes shown on the buyer's map within this distance (metres). */
    static final double RANGE_METRES = 80000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private BuyerActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "searchHomeToRequest", (request, state) -> {
            double lat = RealEstate.number(request.text("latitude"), Double.NaN);
            double lng = RealEstate.number(request.text("longitude"), Double.NaN);
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject property : state.realEstate.properties.values()) {
                if (!RealEstate.isListed(state, property)) {
                    continue;
                }
                double pLat = RealEstate.number(string(property, "latitude"), Double.NaN);
                double pLng = RealEstate.number(string(property, "longitude"), Double.NaN);
                boolean byPlace = !Double.isNaN(lat) && !Double.isNaN(pLat)
                        && RealEstate.distance(lat, lng, pLat, pLng) <= NEAR_METRES;
                boolean byAddress = RealEstate.sameText(string(property, "address"), request.text("address"));
                if (byPlace || byAddress) {
                    JsonObject item = new JsonObject();
                    item.addProperty("address", string(property, "address"));
                    item.addProperty("address2", RealEstate.cityStateZip(property));
                    near.add(item);
                }
            }
            if (near.isEmpty()) {
                return Replies.fail("No listed home found at this location");
            }
            return Replies.successWithData(RealEstate.array(near));
        });

        actions.add(index, "requestToAccessHome", (request, state) -> {
            List<JsonObject> found = RealEstate.listedAt(state, request.text("address"), request.text("address2"));
            if (found.isEmpty()) {
                JsonObject reply = new JsonObject();
                reply.addProperty("result", "fail");
                JsonObject data = new JsonObject();
                data.addProperty("message", "This address is not listed. Please check the street, city, state and zip code.");
                reply.add("data", data);
                return reply;
            }
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject property : found) {
                data.add(RealEstate.withRealtor(state, property));
            }
            return Replies.successWithData(RealEstate.array(data));
        });

        actions.add(index, "sendAccessHomePN", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            String buyerId = request.text("userId");
            if (property == null || state.user(buyerId) == null) {
                return Replies.fail("Unknown property or user");
            }
            JsonObject accessRequest = new JsonObject();
            accessRequest.addProperty("request_id", state.realEstate.newRequestId());
            accessRequest.addProperty("buyerId", buyerId);
            accessRequest.addProperty("property_id", string(property, "property_id"));
            accessRequest.addProperty("realtorId", string(property, "realtor_id"));
            accessRequest.addProperty("status", "waiting");
            accessRequest.addProperty("req_date", now());
            state.realEstate.requests.put(string(accessRequest, "request_id"), accessRequest);

            JsonObject params = RealEstate.userParams(state, buyerId);
            params.addProperty("address", string(property, "address"));
            params.addProperty("address2", RealEstate.cityStateZip(property));
            params.addProperty("lockId", RealEstate.lockIdOrZero(property, "lock_id"));
            params.addProperty("ttlockId", RealEstate.lockIdOrZero(property, "ttlock_id"));
            params.addProperty("ttlockUsername", string(property, "ttlock_username"));
            params.addProperty("ttlockPwd", string(property, "ttlock_pwd"));
            String buyerName = RealEstate.fullName(state.user(buyerId));
            RealEstate.push(state, string(property, "realtor_id"), RealEstate.notification("requestAccessHome",
                    buyerName + " is asking to enter " + string(property, "address"), accessRequest, params));

            JsonObject reply = Replies.success();
            reply.addProperty("request_id", string(accessRequest, "request_id"));
            List<String> associateIds = new ArrayList<>();
            List<JsonObject> associates = state.realEstate.associates.get(string(property, "realtor_id"));
            if (associates != null) {
                for (JsonObject associate : associates) {
                    associateIds.add(string(associate, "associate_id"));
                }
            }
            reply.addProperty("associates", String.join(",", associateIds));
            return reply;
        });

        actions.add(index, "sendAccessHomePNToAssociate", (request, state) -> {
            JsonObject info = RealEstate.parse(request.field("realtorInfo")) instanceof JsonObject
                    ? (JsonObject) RealEstate.parse(request.field("realtorInfo")) : new JsonObject();
            JsonObject accessRequest = state.realEstate.requests.get(string(info, "request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            int sent = 0;
            for (String associateId : request.text("associates").split(",")) {
                JsonObject associate = findAssociate(state, string(accessRequest, "realtorId"), associateId.trim());
                JsonObject user = associate == null ? null : state.userByEmail(string(associate, "email"));
                if (user != null) {
                    sent += RealEstate.push(state, string(user, "userId"), RealEstate.notification("requestAccessHome",
                            "A buyer is asking to enter " + string(info, "address"), accessRequest,
                            RealEstate.userParams(state, string(accessRequest, "buyerId"))));
                }
            }
            return Replies.success("Sent to " + sent + " device(s)");
        });

        actions.add(index, "stopWaitingForRequest", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            accessRequest.addProperty("status", "stopped");
            RealEstate.push(state, string(accessRequest, "realtorId"), RealEstate.notification("buyerStopWaiting",
                    "The buyer stopped waiting", accessRequest, RealEstate.userParams(state, string(accessRequest, "buyerId"))));
            return Replies.success();
        });

        actions.add(index, "setAutoPinForRequest", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            accessRequest.addProperty("auto_pin", "1");
            return Replies.success();
        });

        actions.add(index, "buyerLeftHome", (request, state) -> {
            // The app sends no userId: the buyer is the one whose visit of the property is still in progress.
            String buyerId = request.text("userId");
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            for (JsonObject visit : state.realEstate.visits) {
                if ((buyerId.length() == 0 || string(visit, "buyer_id").equals(buyerId))
                        && string(visit, "property_id").equals(request.text("property_id"))
                        && string(visit, "exit_date").length() == 0) {
                    buyerId = string(visit, "buyer_id");
                    visit.addProperty("exit_date", now());
                }
            }
            String receiver = request.text("recieverId").length() != 0 ? request.text("recieverId")
                    : property == null ? "" : string(property, "realtor_id");
            JsonObject accessRequest = new JsonObject();
            accessRequest.addProperty("property_id", request.text("property_id"));
            RealEstate.push(state, receiver, RealEstate.notification("buyerLeftHome",
                    RealEstate.fullName(state.user(buyerId)) + " has left " + request.text("address"), accessRequest,
                    RealEstate.userParams(state, buyerId)));
            return Replies.success();
        });

        actions.add(index, "sendPnToOccupant", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            boolean enter = "1".equals(request.text("enter"));
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            int sent = 0;
            List<String> emails = state.realEstate.occupants.get(string(property, "property_id"));
            if (emails != null) {
                for (String email : emails) {
                    JsonObject occupant = state.userByEmail(email);
                    if (occupant != null) {
                        sent += RealEstate.push(state, string(occupant, "userId"), RealEstate.notification(
                                enter ? "buyerEnterHome" : "buyerLeftOccupantPn",
                                (enter ? "A visitor is entering " : "The visitor has left ") + string(property, "address"),
                                accessRequest, accessRequest == null ? null
                                        : RealEstate.userParams(state, string(accessRequest, "buyerId"))));
                    }
                }
            }
            return Replies.success("Sent to " + sent + " device(s)");
        });

        actions.add(index, "getIdCheckStatus", (request, state) -> {
            JsonObject user = state.user(request.text("user_id"));
            if (user == null) {
                return Replies.fail("Unknown user");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id_check_attempts", orZero(string(user, "idCheckAttempts")));
            data.addProperty("attempt_result", orZero(string(user, "attemptResult")));
            data.addProperty("bg_check_status", orZero(string(user, "bgCheckStatus")));
            data.addProperty("ques_show_count", orZero(string(user, "questionShowCount")));
            return Replies.successWithData(data);
        });

        actions.add(index, "setIdCheckStatus", (request, state) -> {
            JsonObject user = state.user(request.text("user_id"));
            if (user == null) {
                return Replies.fail("Unknown user");
            }
            user.addProperty("idCheckAttempts", request.text("id_check_attempts"));
            user.addProperty("attemptResult", request.text("attempt_result"));
            user.addProperty("questionShowCount", request.text("ques_show_count"));
            return Replies.success();
        });

        actions.add(index, "setBgCheckStatus", (request, state) -> {
            JsonObject user = state.user(request.text("user_id"));
            if (user == null) {
                return Replies.fail("Unknown user");
            }
            user.addProperty("bgCheckStatus", request.text("bg_check_status"));
            JsonObject report = new JsonObject();
            for (Map.Entry<String, String> field : request.fields.entrySet()) {
                report.addProperty(field.getKey(), field.getValue());
            }
            state.realEstate.backgroundChecks.put(request.text("user_id"), report);
            return Replies.success();
        });

        actions.add(index, "requestBgCheck", (request, state) -> Replies.raw("text/xml",
                OutsideHosts.criminalReport(state, request.text("xml"))));

        actions.add(index, "getOtherPropertiesInRange", (request, state) -> {
            double lat = RealEstate.number(request.text("latitude"), Double.NaN);
            double lng = RealEstate.number(request.text("longitude"), Double.NaN);
            List<JsonObject> inRange = new ArrayList<>();
            TreeSet<String> cities = new TreeSet<>();
            for (JsonObject property : state.realEstate.properties.values()) {
                if (!RealEstate.isListed(state, property)) {
                    continue;
                }
                double pLat = RealEstate.number(string(property, "latitude"), Double.NaN);
                double pLng = RealEstate.number(string(property, "longitude"), Double.NaN);
                if (Double.isNaN(pLat) || Double.isNaN(lat) || RealEstate.distance(lat, lng, pLat, pLng) > RANGE_METRES) {
                    continue;
                }
                inRange.add(RealEstate.withRealtor(state, property));
                cities.add(string(property, "city"));
            }
            JsonArray openHouses = new JsonArray();
            for (JsonObject openHouse : state.realEstate.openHouses) {
                double pLat = RealEstate.number(string(openHouse, "latitude"), Double.NaN);
                double pLng = RealEstate.number(string(openHouse, "longitude"), Double.NaN);
                if (!Double.isNaN(pLat) && !Double.isNaN(lat) && RealEstate.distance(lat, lng, pLat, pLng) <= RANGE_METRES) {
                    openHouses.add(openHouse.deepCopy());
                    cities.add(string(openHouse, "city"));
                }
            }
            JsonObject reply = Replies.successWithData(RealEstate.array(inRange));
            reply.add("zillowList", openHouses);
            if ("1".equals(request.text("getCities"))) {
                JsonArray cityArray = new JsonArray();
                for (String city : cities) {
                    cityArray.add(city);
                }
                reply.add("cities", cityArray);
            }
            if (inRange.isEmpty() && openHouses.size() == 0) {
                reply.addProperty("message", "No properties found in this area");
            }
            return reply;
        });

        actions.add(index, "getBuyerProperties", (request, state) -> {
            String buyerId = request.text("user_id");
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject property : state.realEstate.properties.values()) {
                if (string(property, "user_id").equals(buyerId) && !RealEstate.isListed(state, property)) {
                    JsonObject item = withEvaluation(state, buyerId, property);
                    item.add("visitTimes", visitTimes(state, buyerId, string(property, "property_id")));
                    own.add(item);
                }
            }
            for (JsonObject visit : state.realEstate.visits) {
                JsonObject property = RealEstate.property(state, string(visit, "property_id"));
                if (string(visit, "buyer_id").equals(buyerId) && property != null && !contains(own, property)) {
                    JsonObject item = withEvaluation(state, buyerId, RealEstate.withRealtor(state, property));
                    item.addProperty("mitenix_property", "1");
                    item.add("visitTimes", visitTimes(state, buyerId, string(property, "property_id")));
                    own.add(item);
                }
            }
            if (own.isEmpty()) {
                return Replies.fail("You have no properties yet");
            }
            return Replies.successWithData(RealEstate.array(own));
        });

        actions.add(index, "addPropertyBuyer", (request, state) -> {
            JsonObject property = request.json("property");
            if (property == null || state.user(string(property, "user_id")) == null) {
                return Replies.fail("Unknown user");
            }
            if (string(property, "address").length() == 0 || string(property, "city").length() == 0) {
                return Replies.fail("Street and city are required");
            }
            String propertyId = string(property, "property_id");
            JsonObject existing = RealEstate.property(state, propertyId);
            if (existing == null || !string(existing, "user_id").equals(string(property, "user_id"))) {
                propertyId = state.realEstate.newPropertyId();
            }
            property.addProperty("property_id", propertyId);
            property.addProperty("realtor_id", string(property, "user_id"));
            property.addProperty("mitenix_property", "0");
            state.realEstate.properties.put(propertyId, property);
            JsonObject data = new JsonObject();
            data.addProperty("propertyId", propertyId);
            data.addProperty("message", "Property saved");
            JsonObject reply = Replies.successWithData(data);
            reply.addProperty("message", "Property saved");
            return reply;
        });

        actions.add(index, "getCiwaorPropertyProfile", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject profile = RealEstate.isListed(state, property) ? RealEstate.withRealtor(state, property) : property.deepCopy();
            return Replies.successWithData(withEvaluation(state, request.text("user_id"), profile));
        });

        actions.add(index, "getPropertyEvaluation", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject evaluation = state.realEstate.evaluations.get(request.text("user_id") + "/" + request.text("property_id"));
            JsonObject data = evaluation == null ? new JsonObject() : evaluation.deepCopy();
            data.addProperty("property_id", string(property, "property_id"));
            data.addProperty("home_for", string(property, "home_for"));
            data.addProperty("mitenix_property", RealEstate.isListed(state, property) ? "1" : "0");
            JsonObject reply = Replies.successWithData(data);
            reply.addProperty("offers", string(property, "offers"));
            return reply;
        });

        actions.add(index, "addPropertyEvaluation", (request, state) -> {
            JsonObject evaluation = request.json("property");
            if (evaluation == null || RealEstate.property(state, string(evaluation, "property_id")) == null) {
                return Replies.fail("Unknown property");
            }
            String key = string(evaluation, "user_id") + "/" + string(evaluation, "property_id");
            JsonObject saved = state.realEstate.evaluations.get(key);
            if (saved == null) {
                saved = new JsonObject();
                state.realEstate.evaluations.put(key, saved);
            }
            for (String field : new String[]{"rating", "likes", "dislikes", "liketo_followup", "make_offer", "eval_comments", "comments", "offer_details"}) {
                if (evaluation.has(field) && !evaluation.get(field).isJsonNull()) {
                    saved.add(field, evaluation.get(field).deepCopy());
                }
            }
            JsonObject data = saved.deepCopy();
            data.addProperty("property_id", string(evaluation, "property_id"));
            JsonObject reply = Replies.successWithData(data);
            reply.addProperty("message", "Evaluation saved");
            return reply;
        });

        actions.add(index, "addBuyerOfferForProperty", (request, state) -> {
            JsonObject offerProperty = request.json("property");
            if (offerProperty == null || RealEstate.property(state, string(offerProperty, "property_id")) == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("buyer_id", string(offerProperty, "user_id"));
            offer.addProperty("property_id", string(offerProperty, "property_id"));
            offer.add("property", offerProperty);
            JsonElement buyerInfo = RealEstate.parse(request.field("buyerInfo"));
            if (buyerInfo != null) {
                offer.add("buyerInfo", buyerInfo);
            }
            offer.addProperty("date", now());
            state.realEstate.offers.add(offer);
            String key = string(offerProperty, "user_id") + "/" + string(offerProperty, "property_id");
            JsonObject evaluation = state.realEstate.evaluations.get(key);
            if (evaluation == null) {
                evaluation = new JsonObject();
                state.realEstate.evaluations.put(key, evaluation);
            }
            evaluation.addProperty("make_offer", "1");
            if (offerProperty.has("offer_details")) {
                evaluation.add("offer_details", offerProperty.get("offer_details").deepCopy());
            }
            return Replies.success("Your offer has been sent");
        });

        actions.add(index, "getPropertyOffer", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            JsonObject reply = Replies.success();
            reply.addProperty("comments", property == null ? "" : string(property, "comments"));
            reply.addProperty("offers", property == null ? "" : string(property, "offers"));
            return reply;
        });

        actions.add(index, "getDetailsForOfferRenter", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            JsonObject realtor = property == null ? null : state.user(string(property, "realtor_id"));
            if (realtor == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", string(realtor, "userId"));
            data.addProperty("email", string(realtor, "email"));
            data.addProperty("price", string(property, "price"));
            data.addProperty("name", RealEstate.fullName(realtor));
            return Replies.successWithData(data);
        });

        actions.add(index, "addLinkToProperty", (request, state) -> updateOwnProperty(request, state, "listing_url", "zillow_url"));

        actions.add(index, "addRatingToProperty", (request, state) -> {
            JsonObject rating = request.json("property");
            if (rating == null || RealEstate.property(state, string(rating, "property_id")) == null) {
                return Replies.fail("Unknown property");
            }
            String key = string(rating, "user_id") + "/" + string(rating, "property_id");
            JsonObject evaluation = state.realEstate.evaluations.get(key);
            if (evaluation == null) {
                evaluation = new JsonObject();
                state.realEstate.evaluations.put(key, evaluation);
            }
            evaluation.addProperty("rating", string(rating, "rating"));
            JsonObject reply = Replies.success("Rating saved");
            JsonObject data = new JsonObject();
            data.addProperty("rating", string(rating, "rating"));
            reply.add("data", data);
            return reply;
        });

        actions.add(index, "addScheduleToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonElement schedules = RealEstate.parse(request.field("schedules"));
            JsonArray saved = new JsonArray();
            if (schedules != null && schedules.isJsonArray()) {
                for (JsonElement element : schedules.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        JsonObject schedule = element.getAsJsonObject();
                        if (request.text("time_zone").length() != 0) {
                            schedule.addProperty("time_zone", request.text("time_zone"));
                            schedule.addProperty("time_zone_val", request.text("time_zone_val"));
                        }
                        saved.add(schedule);
                    }
                }
            }
            property.add("schedules", saved);
            return Replies.success("Schedule saved");
        });

        actions.add(index, "getSchedulesForProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject reply = Replies.success();
            reply.add("schedules", property.has("schedules") ? property.get("schedules").deepCopy() : new JsonArray());
            reply.addProperty("address", string(property, "address"));
            reply.addProperty("city", string(property, "city"));
            reply.addProperty("state", string(property, "state"));
            reply.addProperty("zipcode", string(property, "zipcode"));
            return reply;
        });

        actions.add(index, "startCallWithRealtor", (request, state) -> {
            JsonObject info = RealEstate.parse(request.field("realtorInfo")) instanceof JsonObject
                    ? (JsonObject) RealEstate.parse(request.field("realtorInfo")) : new JsonObject();
            JsonObject accessRequest = state.realEstate.requests.get(string(info, "request_id"));
            JsonObject callRequest = accessRequest != null ? accessRequest : new JsonObject();
            if (accessRequest == null) {
                callRequest.addProperty("property_id", request.text("property_id"));
            }
            String buyerId = accessRequest == null ? "" : string(accessRequest, "buyerId");
            int sent = RealEstate.push(state, request.text("recieverId"), RealEstate.notification("startVideoCallRealtor",
                    "The buyer is calling you", callRequest, RealEstate.userParams(state, buyerId)));
            return sent == 0 ? Replies.fail("The realtor can't be reached") : Replies.success();
        });

        actions.add(index, "getOTCforLock", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null || request.text("lock_id").length() == 0) {
                return Replies.fail("No lock for this request");
            }
            String code = string(accessRequest, "otc");
            if (code.length() == 0) {
                code = lockCode();
                accessRequest.addProperty("otc", code);
            }
            JsonObject reply = Replies.success();
            reply.addProperty("lockPin", code);
            return reply;
        });

        actions.add(index, "unlockTheLock", (request, state) -> Replies.fail("No lock given"));

        actions.add(index, "addDlPayment", (request, state) -> {
            JsonObject user = state.user(request.text("user_id"));
            if (user == null) {
                return Replies.fail("Unknown user");
            }
            JsonElement payment = RealEstate.parse(request.field("payment"));
            boolean approved = payment != null && payment.isJsonObject()
                    && payment.getAsJsonObject().has("response")
                    && "approved".equals(string(payment.getAsJsonObject().getAsJsonObject("response"), "state"));
            if (!approved) {
                return Replies.fail("Payment not approved");
            }
            user.addProperty("dlPayment", "1");
            return Replies.success();
        });

        actions.add(BackendServer.PATH_UPLOAD, "uploadOrigLicenseImage", (request, state) -> storeLicense(request, state, false));
        actions.add(BackendServer.PATH_UPLOAD, "uploadLicenseImage", (request, state) -> storeLicense(request, state, true));
    }

    private static JsonObject storeLicense(Request request, BackendState state, boolean painted) {
        JsonObject user = state.user(request.text("userId"));
        if (user == null || request.files.isEmpty()) {
            return Replies.fail("No user or no picture");
        }
        String fileName = null;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            state.uploads.put(file.getKey(), file.getValue());
            fileName = file.getKey();
        }
        if (painted) {
            user.addProperty("license", fileName);
        } else {
            user.addProperty("original_license", fileName);
        }
        JsonObject data = new JsonObject();
        data.addProperty("license", fileName);
        data.addProperty("userId", string(user, "userId"));
        JsonObject reply = Replies.successWithData(data);
        reply.addProperty("message", fileName);
        return reply;
    }

    /** A property the sender owns gets the field(s) of the posted property JSON. */
    private static JsonObject updateOwnProperty(Request request, BackendState state, String... fields) {
        JsonObject posted = request.json("property");
        JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
        if (property == null) {
            return Replies.fail("Unknown property");
        }
        for (String field : fields) {
            if (posted.has(field)) {
                property.add(field, posted.get(field).deepCopy());
            }
        }
        return Replies.success("Property updated");
    }

    static JsonObject findAssociate(BackendState state, String realtorId, String associateId) {
        List<JsonObject> associates = state.realEstate.associates.get(realtorId);
        if (associates != null) {
            for (JsonObject associate : associates) {
                if (string(associate, "associate_id").equals(associateId)) {
                    return associate;
                }
            }
        }
        return null;
    }

    private static JsonObject withEvaluation(BackendState state, String buyerId, JsonObject property) {
        JsonObject copy = property.deepCopy();
        JsonObject evaluation = state.realEstate.evaluations.get(buyerId + "/" + string(property, "property_id"));
        if (evaluation != null) {
            for (Map.Entry<String, JsonElement> field : evaluation.entrySet()) {
                copy.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return copy;
    }

    /**
     * The buyer's visits of the property (VisitTime JSON: req_date, exit_date), empty when none. A
     * visit still in progress has the server's zero date as exit_date, as the app expects.
     */
    static JsonArray visitTimes(BackendState state, String buyerId, String propertyId) {
        JsonArray times = new JsonArray();
        for (JsonObject visit : state.realEstate.visits) {
            if (string(visit, "buyer_id").equals(buyerId) && string(visit, "property_id").equals(propertyId)) {
                JsonObject time = new JsonObject();
                time.addProperty("req_date", string(visit, "req_date"));
                time.addProperty("exit_date", string(visit, "exit_date").length() == 0 ? "0000-00-00 00:00:00" : string(visit, "exit_date"));
                times.add(time);
            }
        }
        return times;
    }

    private static boolean contains(List<JsonObject> properties, JsonObject property) {
        for (JsonObject item : properties) {
            if (string(item, "property_id").equals(string(property, "property_id"))) {
                return true;
            }
        }
        return false;
    }

    private static String orZero(String value) {
        return value.length() == 0 ? "0" : value;
    }

    static String lockCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
