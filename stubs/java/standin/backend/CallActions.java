// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;

import static standin.backend.RealEstate.string;

/**
 * The answer to a buyer's access request and the call that follows: each action records what
 * happened to the request and pushes it to the other party's devices (the app reads the push's
 * "type"): seen, accepted (video or voice), denied, busy with a lock code, call started, accepted
 * or not answered, finished, and the lock codes sent during the call.
 */
final class CallActions {

    /** The "status" of an accepted request's answer ("4" would send the realtor to the call's end screen). */
    static final String STATUS_ACCEPTED = "2";

    private CallActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "realtorSeenRequest", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            accessRequest.addProperty("seen", "1");
            pushToBuyer(state, accessRequest, request.text("realtorId"), "requestSeen", "The realtor has seen your request");
            return Replies.success();
        });

        actions.add(index, "realtorAcceptedRequest", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            if (!string(accessRequest, "status").equals("waiting")) {
                return Replies.fail("This request has already been answered");
            }
            accessRequest.addProperty("status", "accepted");
            accessRequest.addProperty("realtorId", request.text("realtorId"));
            accessRequest.addProperty("isVoiceCall", "1".equals(request.text("isVoiceCall")) ? "1" : "0");
            JsonObject visit = new JsonObject();
            visit.addProperty("request_id", string(accessRequest, "request_id"));
            visit.addProperty("buyer_id", string(accessRequest, "buyerId"));
            visit.addProperty("property_id", string(accessRequest, "property_id"));
            visit.addProperty("req_date", string(accessRequest, "req_date"));
            visit.addProperty("exit_date", "");
            state.realEstate.visits.add(visit);
            pushToBuyer(state, accessRequest, request.text("realtorId"), "requestAccept", "The realtor accepted your request");
            JsonObject reply = Replies.success("Request accepted");
            reply.addProperty("status", STATUS_ACCEPTED);
            return reply;
        });

        actions.add(index, "dontAllowAccessToBuyer", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            accessRequest.addProperty("status", "denied");
            pushToBuyer(state, accessRequest, request.text("realtorId"), "dontAllowAccess", "The realtor can't let you in now");
            return Replies.success("Request denied");
        });

        actions.add(index, "sendBusyRealtorStatusToBuyer", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest == null) {
                return Replies.fail("Unknown request");
            }
            accessRequest.addProperty("status", "busy");
            pushToBuyer(state, accessRequest, string(accessRequest, "realtorId"), "realtorBusy",
                    "The realtor is busy and will send you a code for the lock");
            return Replies.success();
        });

        actions.add(index, "buyerRejectAfterStopWaiting", (request, state) -> {
            JsonObject notification = RealEstate.notification("buyerStopWaiting", "The buyer stopped waiting", null, null);
            RealEstate.push(state, request.text("recieverId"), notification);
            return Replies.success();
        });

        actions.add(index, "startCallWithUser", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            JsonObject call = accessRequest != null ? accessRequest.deepCopy() : new JsonObject();
            call.addProperty("property_id", request.text("property_id"));
            call.addProperty("isVoiceCall", "1".equals(request.text("isVoiceCall")) ? "1" : "0");
            String realtorId = accessRequest == null ? "" : string(accessRequest, "realtorId");
            int sent = RealEstate.push(state, request.text("recieverId"), RealEstate.notification("startVideoCall",
                    "The realtor is calling you", call, RealEstate.userParams(state, realtorId)));
            return sent == 0 ? Replies.fail("The buyer can't be reached") : Replies.success();
        });

        actions.add(index, "userAcceptVideoCall", (request, state) -> {
            JsonObject call = new JsonObject();
            call.addProperty("isVoiceCall", "1".equals(request.text("isVoiceCall")) ? "1" : "0");
            RealEstate.push(state, request.text("recieverId"), RealEstate.notification("userAcceptVideoCall",
                    "The call was answered", call, null));
            return Replies.success();
        });

        actions.add(index, "userNotAvailable", (request, state) -> {
            RealEstate.push(state, request.text("recieverId"), RealEstate.notification("userNotAvailable",
                    "The user is not available", null, null));
            return Replies.success();
        });

        actions.add(index, "finishCallWithBuyer", (request, state) -> {
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            if (accessRequest != null) {
                accessRequest.addProperty("status", "finished");
            }
            JsonObject call = accessRequest != null ? accessRequest : new JsonObject();
            String realtorId = accessRequest == null ? "" : string(accessRequest, "realtorId");
            JsonObject params = RealEstate.userParams(state, realtorId);
            params.addProperty("address", request.text("address"));
            RealEstate.push(state, request.text("buyerId"), RealEstate.notification("finishCall",
                    "The realtor finished the call", call, params));
            return Replies.success();
        });

        actions.add(index, "sendOTCUnlockToBuyer", (request, state) -> sendCode(request, state, "unlockDoorOTP", request.text("otc")));

        actions.add(index, "sendOTCForLockstateLock", (request, state) -> {
            if (request.text("lock_id").length() == 0) {
                return Replies.fail("This home has no keypad lock");
            }
            JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
            String code = accessRequest == null ? "" : string(accessRequest, "otc");
            return sendCode(request, state, "unlockDoorOTP", code.length() != 0 ? code : BuyerActions.lockCode());
        });

        actions.add(index, "sendTTlockOTPToBuyer", (request, state) -> sendCode(request, state, "unlockDoorTTlockOTP", request.text("otc")));
    }

    /** Pushes a one-time lock code to the buyer of the request and keeps it on the request. */
    private static JsonObject sendCode(Request request, BackendState state, String type, String code) {
        JsonObject accessRequest = state.realEstate.requests.get(request.text("request_id"));
        if (accessRequest == null) {
            return Replies.fail("Unknown request");
        }
        if (code.length() == 0) {
            return Replies.fail("No code given");
        }
        accessRequest.addProperty("otc", code);
        JsonObject notification = RealEstate.notification(type, "Your code for the lock is " + code, accessRequest,
                RealEstate.userParams(state, string(accessRequest, "realtorId")));
        notification.addProperty("otc", code);
        RealEstate.push(state, request.text("buyerId").length() != 0 ? request.text("buyerId") : string(accessRequest, "buyerId"), notification);
        JsonObject reply = Replies.success("Code sent");
        reply.addProperty("lockPin", code);
        return reply;
    }

    private static void pushToBuyer(BackendState state, JsonObject accessRequest, String realtorId, String type, String message) {
        JsonObject params = RealEstate.userParams(state, realtorId);
        JsonObject property = RealEstate.property(state, string(accessRequest, "property_id"));
        if (property != null) {
            params.addProperty("lockId", RealEstate.lockIdOrZero(property, "lock_id"));
            params.addProperty("ttlockId", RealEstate.lockIdOrZero(property, "ttlock_id"));
            params.addProperty("address", string(property, "address"));
            params.addProperty("address2", RealEstate.cityStateZip(property));
        }
        RealEstate.push(state, string(accessRequest, "buyerId"), RealEstate.notification(type, message, accessRequest, params));
    }
}
