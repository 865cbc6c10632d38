// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts: sign-up (e-mail check, createUser), SMS code, login and forgotten password, the
 * buyer/renter questionnaire and its documents, and the user profile.
 */
final class AccountActions {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountActions() {
    }

    static void register(Actions actions) {
        String index = BackendServer.PATH_INDEX;

        actions.add(index, "emailValidation", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                if (request.text("email").length() == 0) {
                    return Replies.fail("Email is required");
                }
                if (state.userByEmail(request.text("email")) != null) {
                    return Replies.fail("Email already exists");
                }
                return Replies.success("Email is available");
            }
        });

        actions.add(index, "createUser", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                return createOrUpdateUser(request.json("data"), state);
            }
        });

        actions.add(index, "login", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                JsonObject user = state.userByEmail(request.text("email"));
                if (user == null || !request.text("password").equals(string(user, "password"))) {
                    return Replies.fail("Invalid email or password");
                }
                user.addProperty("authId", newToken());
                JsonObject reply = Replies.successWithData(user.deepCopy());
                reply.addProperty("message", "Login successful");
                return reply;
            }
        });

        actions.add(index, "forgetPassword", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                JsonObject user = state.userByEmail(request.text("email"));
                if (user == null) {
                    return Replies.fail("This email is not registered");
                }
                String newPassword = "p" + newCode(6);
                user.addProperty("password", newPassword);
                JsonObject mail = new JsonObject();
                mail.addProperty("to", string(user, "email"));
                mail.addProperty("subject", "Your new password");
                mail.addProperty("body", "Your new password is " + newPassword);
                // The new password is not delivered anywhere: the mail is only appended to
                // state.sentMails, although the reply says it has been sent.
                state.sentMails.add(mail);
                return Replies.success("A new password has been sent to your email");
            }
        });

        actions.add(index, "sendOTP", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                return sendCode(request.text("phone"), state);
            }
        });

        actions.add(index, "changePhoneNumber", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                JsonObject user = state.user(request.text("user_id"));
                if (user == null) {
                    return Replies.fail("Unknown user");
                }
                String phone = request.text("phone");
                String countryCode = string(user, "countryCode");
                user.addProperty("phone", countryCode.length() != 0 && phone.startsWith(countryCode)
                        ? phone.substring(countryCode.length()) : phone);
                return sendCode(phone, state);
            }
        });

        actions.add(index, "saveProfile", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                JsonObject profile = request.json("data");
                if (profile == null || state.user(string(profile, "userId")) == null) {
                    return Replies.fail("Unknown user");
                }
                state.profiles.put(string(profile, "userId"), profile);
                return Replies.successWithData(profile.deepCopy());
            }
        });

        actions.add(index, "checkEmailForOccupant", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                JsonObject reply = Replies.success();
                boolean invited = state.occupantInvites.contains(request.text("email").toLowerCase());
                reply.addProperty("invited", invited ? "1" : "0");
                return reply;
            }
        });

        actions.add(index, "getUserProfile", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                String userId = request.text("userId");
                JsonObject profile = state.profiles.get(userId);
                if (state.user(userId) == null || profile == null) {
                    return Replies.fail("No profile for this user");
                }
                return Replies.successWithData(profile.deepCopy());
            }
        });

        actions.add(BackendServer.PATH_UPLOAD, "uploadBuyerDocumentImage", new ActionHandler() {
            @Override
            public JsonObject handle(Request request, BackendState state) {
                return storeUploads(request, state);
            }
        });
    }

    /** A new user (userId "0" or none) gets an id and a login token; a known one is updated. */
    private static JsonObject createOrUpdateUser(JsonObject data, BackendState state) {
        if (data == null) {
            return Replies.fail("No user data");
        }
        String userId = string(data, "userId");
        JsonObject user = state.user(userId);
        if (user == null) {
            if (string(data, "email").length() == 0 || string(data, "password").length() == 0) {
                return Replies.fail("Email and password are required");
            }
            if (state.userByEmail(string(data, "email")) != null) {
                return Replies.fail("Email already exists");
            }
            user = new JsonObject();
            user.addProperty("userId", state.newUserId());
            user.addProperty("authId", newToken());
            state.users.put(user.get("userId").getAsString(), user);
        } else {
            JsonObject other = state.userByEmail(string(data, "email"));
            if (other != null && other != user) {
                return Replies.fail("Email already exists");
            }
        }
        for (Map.Entry<String, JsonElement> field : data.entrySet()) {
            if (!field.getKey().equals("userId") && !field.getKey().equals("authId")) {
                user.add(field.getKey(), field.getValue());
            }
        }
        JsonObject reply = Replies.successWithData(user.deepCopy());
        reply.addProperty("message", "Profile saved");
        return reply;
    }

    private static JsonObject sendCode(String phone, BackendState state) {
        if (phone.length() == 0) {
            return Replies.fail("Phone number is required");
        }
        String code = newCode(5);
        // No SMS goes out. The code is stored in state.sentCodes under the phone as given,
        // replacing any earlier code for it, and is returned to the caller as "otp" in the reply's
        // data.
        state.sentCodes.put(phone, code);
        JsonObject data = new JsonObject();
        data.addProperty("otp", code);
        JsonObject reply = Replies.successWithData(data);
        reply.addProperty("message", "Code sent to " + phone);
        return reply;
    }

    private static JsonObject storeUploads(Request request, BackendState state) {
        if (request.files.isEmpty()) {
            return Replies.fail("No file uploaded");
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            // The uploaded bytes are kept only in state.uploads, keyed by file name. A later
            // upload with the same name replaces the earlier bytes.
            state.uploads.put(file.getKey(), file.getValue());
            data.addProperty("fileName", file.getKey());
        }
        JsonObject reply = Replies.successWithData(data);
        reply.addProperty("message", "File uploaded");
        return reply;
    }

    static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString().trim();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        code.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }
}
