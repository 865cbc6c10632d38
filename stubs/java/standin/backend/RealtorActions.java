// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.backend.RealEstate.string;

/**
 * The realtor's and property manager's actions (also the installer's): their properties and the
 * property profile, listing import, narrations, occupants, keypad lock, activation and status,
 * visitors and leads, their buyers, associates and installers, and the packages they buy. Every
 * payment stays unpaid: the payment gateway can't be had, so no purchase is confirmed unless a
 * test sets {@link RealEstateState#paymentsApproved}.
 */
final class RealtorActions {

    /** The prices the app charges for one lead and for a package of leads (its drop-in amounts). */
    private static final String LEAD_PRICE = "20";
    private static final String LEAD_PACKAGE_PRICE = "10";

    /** The password of a new installer's account, the one the app knows and replaces at the first login. */
    static final String FIRST_INSTALLER_PASSWORD = "Installer@1";

    /** The fields the app reads of a listed home, with their values until the realtor fills them. */
    private static final String[][] PROPERTY_DEFAULTS = {{"zillow_profile_used", "0"}, {"zillow_url", ""}, {"listing_url", ""},
            {"sf", ""}, {"br", ""}, {"ba", ""}, {"age", ""}, {"lotsize", ""}, {"price", ""}, {"home_for", ""}, {"unit", ""},
            {"comments", ""}, {"narrations", ""}, {"occupied", "0"}};

    /** The items a realtor buys for a home, as purchases and the installer's home name them. */
    private static final String[] ITEMS = {"elock", "camera", "vacant_sign", "occupied_sign", "street_sign"};

    private RealtorActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "getRealtorProperties", (request, state) -> {
            String realtorId = request.text("user_id");
            if (state.user(realtorId) == null) {
                return Replies.fail("Unknown user");
            }
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject property : state.realEstate.properties.values()) {
                if (string(property, "realtor_id").equals(realtorId) && RealEstate.isListed(state, property)) {
                    JsonObject item = RealEstate.withRealtor(state, property);
                    for (String name : ITEMS) {
                        if (!item.has(name)) {
                            item.addProperty(name, String.valueOf(purchased(state, property, name)));
                        }
                    }
                    own.add(item);
                }
            }
            if (own.isEmpty()) {
                return Replies.fail("No properties yet");
            }
            return Replies.successWithData(RealEstate.array(own));
        });

        actions.add(index, "addPropertyRealtor", (request, state) -> {
            JsonObject property = request.json("property");
            JsonObject realtor = property == null ? null : state.user(string(property, "user_id"));
            if (realtor == null) {
                return Replies.fail("Unknown user");
            }
            if (string(property, "address").length() == 0 || string(property, "city").length() == 0
                    || string(property, "state").length() == 0) {
                return Replies.fail("Street, city and state are required");
            }
            JsonObject existing = RealEstate.property(state, string(property, "property_id"));
            if (existing != null && string(existing, "realtor_id").equals(string(realtor, "userId"))) {
                for (Map.Entry<String, JsonElement> field : property.entrySet()) {
                    existing.add(field.getKey(), field.getValue().deepCopy());
                }
                return propertySaved(existing, "Property updated");
            }
            for (JsonObject other : state.realEstate.properties.values()) {
                if (RealEstate.isListed(state, other) && RealEstate.sameText(string(other, "address"), string(property, "address"))
                        && RealEstate.sameText(string(other, "zipcode"), string(property, "zipcode"))
                        && RealEstate.sameText(string(other, "unit"), string(property, "unit"))) {
                    JsonObject reply = Replies.fail("This property is already listed");
                    JsonObject data = new JsonObject();
                    data.addProperty("message", "This property is already listed");
                    reply.add("data", data);
                    return reply;
                }
            }
            String propertyId = state.realEstate.newPropertyId();
            property.addProperty("property_id", propertyId);
            property.addProperty("realtor_id", string(realtor, "userId"));
            property.addProperty("paid", "0");
            for (String[] field : PROPERTY_DEFAULTS) {
                if (!property.has(field[0]) || property.get(field[0]).isJsonNull()) {
                    property.addProperty(field[0], field[1]);
                }
            }
            property.addProperty("status", string(property, "status").length() == 0 ? "1" : string(property, "status"));
            state.realEstate.properties.put(propertyId, property);
            return propertySaved(property, "Property added");
        });

        actions.add(index, "addPropertyProfile", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
                if (!field.getKey().equals("property_id") && !field.getKey().equals("realtor_id") && !field.getKey().equals("paid")) {
                    property.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            return propertySaved(property, "Profile saved");
        });

        actions.add(index, "getZillowDetailsFromUrl", (request, state) -> {
            JsonObject details = OutsideHosts.listingPage(state, request.text("url"));
            if (details == null) {
                return Replies.fail("This listing page could not be read");
            }
            return Replies.successWithData(details);
        });

        actions.add(index, "setZillowProfileUsed", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            property.addProperty("zillow_profile_used", "1");
            return Replies.success();
        });

        actions.add(index, "addNarrationsToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            property.addProperty("narrations", request.text("narrations"));
            return Replies.success("Narrations saved");
        });

        actions.add(BackendServer.PATH_UPLOAD, "uploadPropertyNarration", (request, state) -> {
            if (request.files.isEmpty()) {
                return Replies.fail("No file uploaded");
            }
            String fileName = null;
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                state.uploads.put(file.getKey(), file.getValue());
                fileName = file.getKey();
            }
            JsonObject data = new JsonObject();
            data.addProperty("fileName", fileName);
            JsonObject reply = Replies.successWithData(data);
            reply.addProperty("message", fileName);
            return reply;
        });

        actions.add(index, "deleteNarration", (request, state) -> {
            String fileName = request.text("fileName");
            state.uploads.remove(fileName);
            for (JsonObject property : state.realEstate.properties.values()) {
                List<String> kept = new ArrayList<>();
                for (String name : string(property, "narrations").split(",")) {
                    if (name.trim().length() != 0 && !name.trim().equals(fileName)) {
                        kept.add(name.trim());
                    }
                }
                if (property.has("narrations")) {
                    property.addProperty("narrations", String.join(",", kept));
                }
            }
            return Replies.success("Narration deleted");
        });

        actions.add(index, "addOccupantToProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            List<String> emails = occupantsOf(state, string(property, "property_id"));
            for (String email : request.text("email").split(",")) {
                String address = email.trim().toLowerCase();
                if (address.length() != 0 && !emails.contains(address)) {
                    emails.add(address);
                    state.occupantInvites.add(address);
                }
            }
            if (request.field("occupied") != null) {
                property.addProperty("occupied", request.text("occupied"));
            }
            if (request.field("unit") != null) {
                property.addProperty("unit", request.text("unit"));
            }
            return Replies.success("Occupant saved");
        });

        actions.add(index, "getOccupantsOfProperty", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            JsonObject reply = Replies.success();
            JsonArray emails = new JsonArray();
            for (String email : occupantsOf(state, string(property, "property_id"))) {
                emails.add(email);
            }
            reply.add("emails", emails);
            reply.addProperty("occupied", string(property, "occupied").length() == 0 ? "0" : string(property, "occupied"));
            return reply;
        });

        actions.add(index, "checkHomeActivation", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            if ("1".equals(string(property, "paid"))) {
                return Replies.fail("This home is already active");
            }
            return Replies.success("Choose a package to activate this home");
        });

        actions.add(index, "changeStatusForHome", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            property.addProperty("status", request.text("status"));
            return Replies.success("Status changed");
        });

        actions.add(index, "cancelServiceForHome", (request, state) -> {
            JsonObject property = RealEstate.property(state, request.text("property_id"));
            if (property == null) {
                return Replies.fail("No property given");
            }
            property.addProperty("paid", "0");
            property.addProperty("cancelled", "1");
            if (request.text("status").length() != 0) {
                property.addProperty("status", request.text("status"));
            }
            return Replies.success("Service cancelled");
        });

        actions.add(index, "reactivateServiceForHome", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            // Activating again costs the realtor 2 of their leads (bought or given by an admin).
            JsonObject realtor = state.user(request.text("user_id"));
            int used = realtor == null ? 0 : (int) RealEstate.number(string(realtor, "usedLeads"), 0);
            if (realtor == null || RealEstate.number(string(realtor, "purchasedLeads"), 0) - used < 2) {
                return Replies.fail("Not enough leads to activate this home: buy leads first");
            }
            realtor.addProperty("usedLeads", String.valueOf(used + 2));
            property.addProperty("paid", "1");
            property.addProperty("status", "1");
            return Replies.success("Home activated");
        });

        actions.add(index, "addLockForProperty", (request, state) -> {
            JsonObject posted = request.json("property");
            JsonObject property = posted == null ? null : RealEstate.property(state, string(posted, "property_id"));
            if (property == null) {
                return Replies.fail("Unknown property");
            }
            if (string(posted, "lock_serial").length() == 0) {
                return Replies.fail("Enter the lock's serial number");
            }
            for (JsonObject other : state.realEstate.properties.values()) {
                if (other != property && string(other, "lock_serial").equalsIgnoreCase(string(posted, "lock_serial"))) {
                    if (!"1".equals(request.text("confirm"))) {
                        return Replies.fail("This lock is on another home (" + string(other, "address") + "). Move it to this home?");
                    }
                    for (String field : new String[]{"lock_serial", "lock_combination", "lock_id", "elock", "programming_code"}) {
                        other.remove(field);
                    }
                }
            }
            property.addProperty("lock_serial", string(posted, "lock_serial"));
            property.addProperty("lock_combination", string(posted, "lock_combination"));
            property.addProperty("lock_id", string(posted, "lock_serial"));
            property.addProperty("elock", "1");
            property.addProperty("programming_code", BuyerActions.lockCode());
            JsonObject data = new JsonObject();
            data.addProperty("programmingCode", string(property, "programming_code"));
            JsonObject reply = Replies.successWithData(data);
            reply.addProperty("message", "Lock added");
            return reply;
        });

        actions.add(index, "checkBuyerRequest", (request, state) -> {
            JsonObject data = new JsonObject();
            for (JsonObject accessRequest : state.realEstate.requests.values()) {
                if (string(accessRequest, "property_id").equals(request.text("property_id"))
                        && (string(accessRequest, "status").equals("waiting") || string(accessRequest, "status").equals("accepted"))) {
                    data = accessRequest.deepCopy();
                }
            }
            return Replies.successWithData(data);
        });

        actions.add(index, "getVisitorReports", (request, state) -> {
            JsonObject realtor = state.user(request.text("user_id"));
            if (realtor == null) {
                return Replies.fail("Unknown user");
            }
            return Replies.successWithData(leadReport(state, realtor, request.text("property_id"), false, "", ""));
        });

        actions.add(index, "getLeadsReports", (request, state) -> {
            JsonObject realtor = state.user(request.text("user_id"));
            if (realtor == null) {
                return Replies.fail("Unknown user");
            }
            return Replies.successWithData(leadReport(state, realtor, null, true, request.text("start_date"), request.text("end_date")));
        });

        actions.add(index, "addPurchasedLeads", (request, state) -> {
            JsonObject realtor = state.user(request.text("user_id"));
            int leads = (int) RealEstate.number(request.text("leads"), 0);
            if (realtor == null || leads <= 0 || !usePayment(state, request.text("user_id"))) {
                return Replies.fail("No payment received for these leads");
            }
            realtor.addProperty("purchasedLeads", String.valueOf((int) RealEstate.number(string(realtor, "purchasedLeads"), 0) + leads));
            // The lead the realtor bought them for is paid at once.
            JsonObject buyer = state.user(request.text("buyerId"));
            if (buyer != null && !paidLeadsOf(state, string(realtor, "userId")).contains(string(buyer, "userId"))) {
                payLead(state, realtor, buyer);
            }
            return Replies.success(leads + " leads added");
        });

        actions.add(index, "getMyBuyers", (request, state) -> {
            JsonObject realtor = state.user(request.text("user_id"));
            if (realtor == null) {
                return Replies.fail("Unknown user");
            }
            JsonArray buyers = new JsonArray();
            for (Map.Entry<String, JsonObject> profile : state.profiles.entrySet()) {
                JsonObject committed = profile.getValue().has("realtor_data") && profile.getValue().get("realtor_data").isJsonObject()
                        ? profile.getValue().getAsJsonObject("realtor_data") : null;
                JsonObject buyer = state.user(profile.getKey());
                if (committed != null && buyer != null && string(committed, "email").equalsIgnoreCase(string(realtor, "email"))) {
                    buyers.add(buyerItem(state, buyer));
                }
            }
            JsonObject reply = Replies.success();
            reply.add("buyers", buyers);
            return reply;
        });

        actions.add(index, "getPropertiesForMyBuyer", (request, state) -> {
            JsonObject buyer = state.user(request.text("user_id"));
            if (buyer == null) {
                buyer = state.userByEmail(request.text("email"));
            }
            if (buyer == null) {
                return Replies.fail("Unknown buyer");
            }
            // The homes the buyer tracks, then the listed homes the buyer visited (as getBuyerProperties).
            List<JsonObject> own = new ArrayList<>();
            Set<String> listed = new LinkedHashSet<>();
            for (JsonObject property : state.realEstate.properties.values()) {
                if (string(property, "user_id").equals(string(buyer, "userId")) && !RealEstate.isListed(state, property)) {
                    JsonObject item = property.deepCopy();
                    item.add("visitTimes", BuyerActions.visitTimes(state, string(buyer, "userId"), string(property, "property_id")));
                    own.add(item);
                }
            }
            for (JsonObject visit : state.realEstate.visits) {
                JsonObject property = RealEstate.property(state, string(visit, "property_id"));
                if (string(visit, "buyer_id").equals(string(buyer, "userId")) && property != null
                        && listed.add(string(property, "property_id"))) {
                    JsonObject item = RealEstate.withRealtor(state, property);
                    item.addProperty("mitenix_property", "1");
                    item.add("visitTimes", BuyerActions.visitTimes(state, string(buyer, "userId"), string(property, "property_id")));
                    own.add(item);
                }
            }
            if (own.isEmpty()) {
                return Replies.fail("This buyer has no properties yet");
            }
            return Replies.successWithData(RealEstate.array(own));
        });

        actions.add(index, "addAssociateToRealtor", (request, state) -> {
            JsonObject realtor = state.user(request.text("realtor_id"));
            String email = request.text("associate_email").toLowerCase();
            if (realtor == null) {
                return Replies.fail("Unknown user");
            }
            if (email.length() == 0) {
                return Replies.fail("Enter the associate's email");
            }
            List<JsonObject> associates = associatesOf(state, string(realtor, "userId"));
            for (JsonObject associate : associates) {
                if (string(associate, "email").equalsIgnoreCase(email)) {
                    return Replies.fail("This associate is already added");
                }
            }
            JsonObject associate = new JsonObject();
            associate.addProperty("associate_id", state.realEstate.newAssociateId());
            associate.addProperty("email", email);
            associates.add(associate);
            JsonObject reply = Replies.success("Associate added");
            reply.add("data", RealEstate.array(associates));
            return reply;
        });

        actions.add(index, "getAssociateForRealtor", (request, state) -> {
            if (state.user(request.text("realtor_id")) == null) {
                return Replies.fail("Unknown user");
            }
            List<JsonObject> associates = associatesOf(state, request.text("realtor_id"));
            JsonObject reply = Replies.success(associates.isEmpty() ? "No associates yet" : "");
            reply.add("data", RealEstate.array(associates));
            return reply;
        });

        actions.add(index, "deleteAssociate", (request, state) -> {
            List<JsonObject> associates = associatesOf(state, request.text("realtor_id"));
            JsonObject associate = BuyerActions.findAssociate(state, request.text("realtor_id"), request.text("associateId"));
            if (associate == null) {
                return Replies.fail("Unknown associate");
            }
            associates.remove(associate);
            return Replies.success("Associate deleted");
        });

        actions.add(index, "getInstallerForRealtor", (request, state) -> {
            List<JsonObject> installers = state.realEstate.installers.get(request.text("realtor_id"));
            if (installers == null) {
                installers = new ArrayList<>();
            }
            return Replies.successWithData(RealEstate.array(copies(installers)));
        });

        actions.add(index, "addInstallerWithEmail", (request, state) -> {
            String email = request.text("email").toLowerCase();
            if (email.length() == 0) {
                return Replies.fail("Enter the installer's email");
            }
            JsonObject installer = state.userByEmail(email);
            JsonObject reply;
            if (installer != null && "8".equals(string(installer, "type"))) {
                addInstaller(state, request.text("user_id"), installer);
                reply = Replies.success("Installer added");
                reply.addProperty("exist", "1");
            } else if (installer != null) {
                reply = Replies.fail("This email belongs to another kind of account");
            } else {
                reply = Replies.fail("No installer has this email yet: enter their details");
                reply.addProperty("exist", "0");
            }
            return reply;
        });

        actions.add(index, "addInstallerToProperty", (request, state) -> {
            JsonObject info = request.json("installer_info");
            if (info == null || string(info, "email").length() == 0) {
                return Replies.fail("Enter the installer's email");
            }
            JsonObject installer = state.userByEmail(string(info, "email"));
            if (installer == null) {
                installer = new JsonObject();
                installer.addProperty("userId", state.newUserId());
                installer.addProperty("authId", java.util.UUID.randomUUID().toString().replace("-", ""));
                for (String field : new String[]{"fname", "lname", "email", "phone", "address", "city", "state", "country", "zipcode"}) {
                    installer.addProperty(field, string(info, field));
                }
                installer.addProperty("countryCode", string(info, "dial_code"));
                installer.addProperty("type", "8");
                installer.addProperty("password", FIRST_INSTALLER_PASSWORD);
                state.users.put(string(installer, "userId"), installer);
                JsonObject mail = new JsonObject();
                mail.addProperty("to", string(installer, "email"));
                mail.addProperty("subject", "Your installer account");
                mail.addProperty("body", "Log in with " + string(installer, "email") + " and the password " + string(installer, "password"));
                state.sentMails.add(mail);
            } else if (!"8".equals(string(installer, "type"))) {
                return Replies.fail("This email belongs to another kind of account");
            }
            addInstaller(state, request.text("user_id"), installer);
            return Replies.success("Installer added");
        });

        actions.add(index, "deleteInstaller", (request, state) -> {
            List<JsonObject> installers = state.realEstate.installers.get(request.text("realtor_id"));
            if (installers != null) {
                for (JsonObject installer : installers) {
                    if (string(installer, "installer_id").equals(request.text("installer_id"))) {
                        installers.remove(installer);
                        return Replies.success("Installer deleted");
                    }
                }
            }
            return Replies.fail("Unknown installer");
        });

        actions.add(index, "getRealtorsForInstaller", (request, state) -> {
            List<JsonObject> realtors = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : state.realEstate.installers.entrySet()) {
                JsonObject realtor = state.user(entry.getKey());
                for (JsonObject installer : entry.getValue()) {
                    if (realtor != null && string(installer, "installer_id").equals(request.text("installer_id"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("realtor_id", string(realtor, "userId"));
                        item.addProperty("access_token", string(realtor, "authId"));
                        item.addProperty("fname", string(realtor, "fname"));
                        item.addProperty("lname", string(realtor, "lname"));
                        for (String field : new String[]{"email", "phone", "address", "city", "state", "country", "zipcode"}) {
                            item.addProperty(field, string(realtor, field));
                        }
                        realtors.add(item);
                    }
                }
            }
            if (realtors.isEmpty()) {
                return Replies.fail("No realtor has added you yet");
            }
            return Replies.successWithData(RealEstate.array(realtors));
        });

        actions.add(index, "getMitenixItems", (request, state) -> Replies.successWithData(Packages.items()));

        actions.add(index, "agentCodeValidation", (request, state) -> {
            for (JsonObject user : state.users.values()) {
                if ("7".equals(string(user, "type")) && string(user, "agentCode").length() != 0
                        && string(user, "agentCode").equalsIgnoreCase(request.text("agent_code"))) {
                    JsonObject reply = Replies.success();
                    reply.addProperty("agentId", string(user, "userId"));
                    reply.addProperty("agentName", RealEstate.fullName(user));
                    return reply;
                }
            }
            return Replies.fail("Invalid agent code");
        });

        actions.add(index, "getClientToken", (request, state) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "0");
            reply.addProperty("message", "Payments are not available");
            return reply;
        });

        for (String payment : new String[]{"doPayment", "doSingleAndRecurringPayment", "doTwoEqualPayment", "updateSubscriptionsWithNewToken"}) {
            actions.add(index, payment, (request, state) -> {
                if (state.realEstate.paymentsApproved && request.text("payment_method_nonce").length() != 0) {
                    String userId = request.text("user_id").length() != 0 ? request.text("user_id") : request.text("userId");
                    JsonObject approved = new JsonObject();
                    approved.addProperty("user_id", userId);
                    approved.addProperty("amount", request.text("amount"));
                    approved.addProperty("transaction_id", "txn" + (state.realEstate.purchases.size() + state.realEstate.payments.size() + 1));
                    if (!payment.equals("updateSubscriptionsWithNewToken")) {
                        state.realEstate.payments.add(approved);
                    } else if (state.user(userId) != null) {
                        // The new card pays the user's subscriptions, the past-due balance first.
                        state.user(userId).addProperty("pastDue", "0");
                    }
                    JsonObject reply = approved.deepCopy();
                    reply.addProperty("success", "1");
                    reply.addProperty("customerId", "customer" + userId);
                    return reply;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", "0");
                reply.addProperty("result", "fail");
                reply.addProperty("message", "Payment not approved");
                return reply;
            });
        }

        actions.add(index, "addPurchasedItemsDetails", (request, state) -> {
            JsonObject items = request.json("items");
            if (items == null || !usePayment(state, request.text("user_id"))) {
                return Replies.fail("No payment received for these items");
            }
            items.addProperty("user_id", request.text("user_id"));
            state.realEstate.purchases.add(items);
            JsonObject property = RealEstate.property(state, string(items, "property_id"));
            if (property != null) {
                property.addProperty("paid", "1");
                property.addProperty("status", "1");
            }
            return Replies.success("Purchase saved");
        });

        actions.add(index, "getPastDueStatus", (request, state) -> {
            JsonObject user = state.user(request.text("user_id"));
            if (user == null) {
                return Replies.fail("Unknown user");
            }
            JsonObject data = new JsonObject();
            data.addProperty("pastDue", string(user, "pastDue").equals("1") ? "1" : "0");
            return Replies.successWithData(data);
        });
    }

    /** How many of the item the realtor bought for the property (the purchases' counts). */
    private static int purchased(BackendState state, JsonObject property, String item) {
        int count = 0;
        for (JsonObject purchase : state.realEstate.purchases) {
            if (string(purchase, "property_id").equals(string(property, "property_id"))) {
                count += (int) RealEstate.number(string(purchase, item), 0);
            }
        }
        return count;
    }

    private static JsonObject propertySaved(JsonObject property, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("propertyId", string(property, "property_id"));
        data.addProperty("message", message);
        JsonObject reply = Replies.successWithData(data);
        reply.addProperty("message", message);
        reply.addProperty("property_id", string(property, "property_id"));
        return reply;
    }

    /** Uses up an approved payment of the user; false when none was approved. */
    private static boolean usePayment(BackendState state, String userId) {
        for (JsonObject payment : state.realEstate.payments) {
            if (string(payment, "user_id").equals(userId)) {
                state.realEstate.payments.remove(payment);
                return true;
            }
        }
        return false;
    }

    private static List<String> occupantsOf(BackendState state, String propertyId) {
        List<String> emails = state.realEstate.occupants.get(propertyId);
        if (emails == null) {
            emails = new ArrayList<>();
            state.realEstate.occupants.put(propertyId, emails);
        }
        return emails;
    }

    private static List<JsonObject> associatesOf(BackendState state, String realtorId) {
        List<JsonObject> associates = state.realEstate.associates.get(realtorId);
        if (associates == null) {
            associates = new ArrayList<>();
            state.realEstate.associates.put(realtorId, associates);
        }
        return associates;
    }

    private static void addInstaller(BackendState state, String realtorId, JsonObject user) {
        List<JsonObject> installers = state.realEstate.installers.get(realtorId);
        if (installers == null) {
            installers = new ArrayList<>();
            state.realEstate.installers.put(realtorId, installers);
        }
        for (JsonObject installer : installers) {
            if (string(installer, "installer_id").equals(string(user, "userId"))) {
                return;
            }
        }
        JsonObject installer = new JsonObject();
        installer.addProperty("installer_id", string(user, "userId"));
        installer.addProperty("realtor_id", realtorId);
        installer.addProperty("access_token", string(user, "authId"));
        for (String field : new String[]{"fname", "lname", "email", "phone", "address", "city", "state", "country", "zipcode"}) {
            installer.addProperty(field, string(user, field));
        }
        installer.addProperty("dial_code", string(user, "countryCode"));
        installers.add(installer);
    }

    private static List<JsonObject> copies(List<JsonObject> items) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : items) {
            copies.add(item.deepCopy());
        }
        return copies;
    }

    private static JsonObject buyerItem(BackendState state, JsonObject buyer) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", string(buyer, "userId"));
        item.addProperty("accessToken", string(buyer, "authId"));
        for (String field : new String[]{"fname", "lname", "email", "phone", "address", "city", "state", "zipcode"}) {
            item.addProperty(field, string(buyer, field));
        }
        item.addProperty("dialCode", string(buyer, "countryCode"));
        JsonObject last = null;
        for (JsonObject property : state.realEstate.properties.values()) {
            if (string(property, "user_id").equals(string(buyer, "userId"))) {
                last = property;
            }
        }
        item.addProperty("propertyId", last == null ? "" : string(last, "property_id"));
        item.addProperty("propertyAddress", last == null ? "" : string(last, "address") + ", " + RealEstate.cityStateZip(last));
        item.addProperty("propertyNickName", last == null ? "" : string(last, "nick_nameee"));
        item.addProperty("lastActivity", last == null ? "" : BuyerActions.now());
        return item;
    }

    /**
     * The visits to a realtor's properties (one property, or all; visits from startDate to endDate,
     * "yyyy-MM-dd", when given): the visitors with their lead status, leads bought and used, and
     * the lead prices; for all properties, grouped by property with the count of distinct visitors.
     */
    private static JsonObject leadReport(BackendState state, JsonObject realtor, String propertyId, boolean byProperty,
                                         String startDate, String endDate) {
        JsonObject report = new JsonObject();
        JsonArray visitors = new JsonArray();
        Set<String> reported = new LinkedHashSet<>();
        for (JsonObject property : state.realEstate.properties.values()) {
            if (!string(property, "realtor_id").equals(string(realtor, "userId"))
                    || (propertyId != null && !string(property, "property_id").equals(propertyId))) {
                continue;
            }
            JsonArray propertyVisitors = new JsonArray();
            Set<String> distinct = new LinkedHashSet<>();
            for (JsonObject visit : state.realEstate.visits) {
                JsonObject buyer = state.user(string(visit, "buyer_id"));
                String day = string(visit, "req_date").length() < 10 ? "" : string(visit, "req_date").substring(0, 10);
                if (!string(visit, "property_id").equals(string(property, "property_id")) || buyer == null
                        || (startDate.length() != 0 && day.compareTo(startDate) < 0) || (endDate.length() != 0 && day.compareTo(endDate) > 0)) {
                    continue;
                }
                distinct.add(string(buyer, "userId"));
                JsonObject visitor = new JsonObject();
                visitor.addProperty("request_id", string(visit, "request_id"));
                visitor.addProperty("buyer_id", string(buyer, "userId"));
                visitor.addProperty("req_date", string(visit, "req_date"));
                visitor.addProperty("exit_date", string(visit, "exit_date"));
                visitor.addProperty("type", string(buyer, "type"));
                for (String field : new String[]{"fname", "lname", "phone", "company", "email", "address", "city", "state", "country", "zipcode", "license"}) {
                    visitor.addProperty(field, string(buyer, field));
                }
                visitor.addProperty("dial_code", string(buyer, "countryCode"));
                visitor.addProperty("access_token", string(buyer, "authId"));
                visitor.addProperty("unit", string(property, "unit"));
                visitor.addProperty("visits", "1");
                visitor.addProperty("leadStatus", leadStatus(state, realtor, buyer, !reported.add(string(buyer, "userId"))));
                propertyVisitors.add(visitor);
            }
            if (byProperty) {
                JsonObject group = new JsonObject();
                group.addProperty("property_id", string(property, "property_id"));
                for (String field : new String[]{"address", "city", "unit", "state", "zipcode"}) {
                    group.addProperty(field, string(property, field));
                }
                group.addProperty("uniqueLeads", String.valueOf(distinct.size()));
                group.add("visitors", propertyVisitors);
                visitors.add(group);
            } else {
                visitors.addAll(propertyVisitors);
            }
        }
        report.add("visitors", visitors);
        report.addProperty("purchasedLeads", (int) RealEstate.number(string(realtor, "purchasedLeads"), 0));
        report.addProperty("usedLeads", (int) RealEstate.number(string(realtor, "usedLeads"), 0));
        report.addProperty("leadPrice", LEAD_PRICE);
        report.addProperty("discountPrice", LEAD_PACKAGE_PRICE);
        return report;
    }

    /**
     * A visitor's lead status for the realtor (the app's PropertyLeadStatus codes): 1 a service
     * provider, 5 a buyer committed to another realtor, 2 a paid lead (its first visit in the
     * report) or 3 (a later visit), 4 unpaid. A new lead is paid from the realtor's available
     * leads (bought, or given by an admin) while there are any; the realtor's own committed
     * buyers cost none.
     */
    private static int leadStatus(BackendState state, JsonObject realtor, JsonObject visitor, boolean reportedBefore) {
        if ("5".equals(string(visitor, "type"))) {
            return 1;
        }
        JsonObject profile = state.profiles.get(string(visitor, "userId"));
        String committedEmail = profile != null && profile.has("realtor_data") && profile.get("realtor_data").isJsonObject()
                ? string(profile.getAsJsonObject("realtor_data"), "email") : "";
        if (committedEmail.length() != 0 && !committedEmail.equalsIgnoreCase(string(realtor, "email"))) {
            return 5;
        }
        Set<String> paid = paidLeadsOf(state, string(realtor, "userId"));
        if (committedEmail.length() != 0) {
            paid.add(string(visitor, "userId"));
        }
        if (!paid.contains(string(visitor, "userId")) && !payLead(state, realtor, visitor)) {
            return 4;
        }
        return reportedBefore ? 3 : 2;
    }

    /** Pays the visitor's lead from the realtor's available leads; false when none is left. */
    private static boolean payLead(BackendState state, JsonObject realtor, JsonObject visitor) {
        int used = (int) RealEstate.number(string(realtor, "usedLeads"), 0);
        if (RealEstate.number(string(realtor, "purchasedLeads"), 0) - used < 1) {
            return false;
        }
        realtor.addProperty("usedLeads", String.valueOf(used + 1));
        paidLeadsOf(state, string(realtor, "userId")).add(string(visitor, "userId"));
        return true;
    }

    private static Set<String> paidLeadsOf(BackendState state, String realtorId) {
        Set<String> paid = state.realEstate.paidLeads.get(realtorId);
        if (paid == null) {
            paid = new LinkedHashSet<>();
            state.realEstate.paidLeads.put(realtorId, paid);
        }
        return paid;
    }
}
