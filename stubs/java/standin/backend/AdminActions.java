// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.backend.RealEstate.string;

/**
 * The admin's and agent's actions: the realtors and property managers (paged, searchable) and
 * their free leads, the agents, and the accounting reports built from the purchases recorded.
 */
final class AdminActions {

    /** Rows per page of the realtor list. */
    static final int PAGE_SIZE = 20;

    private AdminActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "getAllRealtors", (request, state) -> {
            if (!isAdmin(state, request.text("user_id"))) {
                return Replies.fail("Only an admin can list realtors");
            }
            String keyword = request.text("searchby").toLowerCase();
            int offset = (int) RealEstate.number(request.text("offset"), 0);
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject user : state.users.values()) {
                String type = string(user, "type");
                if ((type.equals("1") || type.equals("2")) && (keyword.length() == 0
                        || (RealEstate.fullName(user) + " " + string(user, "email") + " " + string(user, "company")).toLowerCase().contains(keyword))) {
                    matching.add(user);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < matching.size() && i < offset + PAGE_SIZE; i++) {
                JsonObject user = matching.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("userId", string(user, "userId"));
                item.addProperty("accessToken", string(user, "authId"));
                for (String field : new String[]{"fname", "lname", "email", "phone", "company", "address", "city", "state", "zipcode"}) {
                    item.addProperty(field, string(user, field));
                }
                item.addProperty("purchasedLeads", String.valueOf((int) RealEstate.number(string(user, "purchasedLeads"), 0)));
                item.addProperty("usedLeads", String.valueOf((int) RealEstate.number(string(user, "usedLeads"), 0)));
                page.add(item);
            }
            return Replies.successWithData(page);
        });

        actions.add(index, "addFreeLeadsByAdmin", (request, state) -> {
            if (!isAdmin(state, request.text("user_id"))) {
                return Replies.fail("Only an admin can add free leads");
            }
            JsonObject realtor = state.user(request.text("realtor_id"));
            int leads = (int) RealEstate.number(request.text("leads"), 0);
            if (realtor == null || leads <= 0) {
                return Replies.fail("Enter a number of leads");
            }
            int purchased = (int) RealEstate.number(string(realtor, "purchasedLeads"), 0) + leads;
            realtor.addProperty("purchasedLeads", String.valueOf(purchased));
            JsonObject reply = Replies.success(leads + " free leads added");
            JsonObject data = new JsonObject();
            data.addProperty("purchasedLeads", String.valueOf(purchased));
            reply.add("data", data);
            return reply;
        });

        actions.add(index, "getAllAgents", (request, state) -> {
            if (!isAdmin(state, request.text("user_id"))) {
                return Replies.fail("Only an admin can list agents");
            }
            JsonArray agents = new JsonArray();
            for (JsonObject user : state.users.values()) {
                if ("7".equals(string(user, "type"))) {
                    JsonObject agent = new JsonObject();
                    for (String field : new String[]{"userId", "fname", "lname", "email", "phone", "password", "company", "address", "city", "state", "country", "zipcode", "agentCode"}) {
                        agent.addProperty(field, string(user, field));
                    }
                    agents.add(agent);
                }
            }
            return Replies.successWithData(agents);
        });

        actions.add(index, "getAccountingReports", (request, state) -> {
            if (!isAdmin(state, request.text("user_id"))) {
                return Replies.fail("Only an admin can see the accounting");
            }
            return report(state, null, null);
        });

        actions.add(index, "getAgentReports", (request, state) -> {
            JsonObject agent = state.user(request.text("agentId"));
            if (agent == null) {
                return Replies.fail("Unknown agent");
            }
            return report(state, string(agent, "userId"), request.text("realtorId"));
        });
    }

    /** The admin's report keys carry an order letter first; the agent's are shown as they are. */
    private static String key(String agentId, String order, String label) {
        return agentId == null ? order + label : label;
    }

    private static boolean isAdmin(BackendState state, String userId) {
        JsonObject user = state.user(userId);
        return user != null && "6".equals(string(user, "type"));
    }

    /**
     * Counts of what was sold and who registered; for an agent only the realtors who used the
     * agent's code (and, if a realtor is chosen, only that realtor's purchases; "0" is the app's "All"). The admin's keys start
     * with a letter that fixes their order in the app, which drops it when showing them.
     */
    private static JsonObject report(BackendState state, String agentId, String realtorId) {
        int cameras = 0, locks = 0, vacant = 0, occupied = 0, street = 0, leads = 0;
        double total = 0;
        JsonArray realtors = new JsonArray();
        List<String> agentRealtors = new ArrayList<>();
        // The counts are rebuilt on every call from the purchases held in
        // state.realEstate.purchases. Nothing outside that in-memory list is counted.
        for (JsonObject purchase : state.realEstate.purchases) {
            String buyer = string(purchase, "user_id");
            if (agentId != null && !string(purchase, "agent_id").equals(agentId)) {
                continue;
            }
            if (agentId != null && !agentRealtors.contains(buyer)) {
                agentRealtors.add(buyer);
                JsonObject item = new JsonObject();
                item.addProperty("name", RealEstate.fullName(state.user(buyer)));
                item.addProperty("realtorId", buyer);
                realtors.add(item);
            }
            if (realtorId != null && realtorId.length() != 0 && !"0".equals(realtorId) && !realtorId.equals(buyer)) {
                continue;
            }
            cameras += (int) RealEstate.number(string(purchase, "camera"), 0);
            locks += (int) RealEstate.number(string(purchase, "elock"), 0);
            vacant += (int) RealEstate.number(string(purchase, "vacant_sign"), 0);
            occupied += (int) RealEstate.number(string(purchase, "occupied_sign"), 0);
            street += (int) RealEstate.number(string(purchase, "street_sign"), 0);
            leads += (int) RealEstate.number(string(purchase, "leads"), 0);
            total += RealEstate.number(string(purchase, "price"), 0);
        }
        int[] registered = new int[9];
        for (JsonObject user : state.users.values()) {
            int type = (int) RealEstate.number(string(user, "type"), 0);
            if (type > 0 && type < registered.length) {
                registered[type]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty(key(agentId, "a", "# of Cameras sold"), String.valueOf(cameras));
        data.addProperty(key(agentId, "b", "# of Locks Sold"), String.valueOf(locks));
        data.addProperty(key(agentId, "c", "# of Vacant Signs"), String.valueOf(vacant));
        data.addProperty(key(agentId, "d", "# of Occupied Signs"), String.valueOf(occupied));
        data.addProperty(key(agentId, "e", "# of Street Signs"), String.valueOf(street));
        data.addProperty(key(agentId, "f", "# of leads sold"), String.valueOf(leads));
        if (agentId == null) {
            data.addProperty(key(agentId, "g", "# of Registered Realtors"), String.valueOf(registered[2]));
            data.addProperty(key(agentId, "h", "# of Registered Buyers"), String.valueOf(registered[3]));
            data.addProperty(key(agentId, "i", "# of Registered Property Mgrs"), String.valueOf(registered[1]));
            data.addProperty(key(agentId, "j", "# of Registered Renters"), String.valueOf(registered[4]));
            data.addProperty(key(agentId, "k", "# of Registered Service Providers"), String.valueOf(registered[5]));
        }
        data.addProperty(key(agentId, "l", "Total Amount Charged:"), String.format(java.util.Locale.US, "$%.2f", total));
        JsonObject reply = Replies.successWithData(data);
        reply.add("realtors", realtors);
        return reply;
    }
}
