// Stand-in for the lock cloud (the Bluetooth lock maker's open API, which cannot be had), served by
// the same stand-in server as the app's backend, at its root: users register and log in, a lock
// initialized by the app is uploaded with its data and becomes its administrator's key, keys are
// synced and deleted, passcodes are issued. Everything is kept in memory (LockCloudState) and
// answered from what was sent. Replies are the cloud's JSON: the data, or errcode/errmsg.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.UUID;

import static standin.backend.RealEstate.string;

final class LockCloud {

    /** The prefix the cloud puts before the usernames the app registers. */
    static final String USERNAME_PREFIX = "Vendor_";
    private static final String ADMIN = "110301";
    private static final String KEY_NORMAL = "110401";
    private static final SecureRandom RANDOM = new SecureRandom();

    private LockCloud() {
    }

    static void register(Actions actions) {
        actions.add("/v3/user/register", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            if (request.text("username").length() == 0 || request.text("password").length() == 0) {
                return error(30002, "username and password are required");
            }
            String username = USERNAME_PREFIX + request.text("username");
            if (cloud.users.containsKey(username)) {
                return error(30003, "Registered user already exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", username);
            user.addProperty("password", request.text("password"));
            user.addProperty("uid", ++cloud.lastUid);
            cloud.users.put(username, user);
            JsonObject reply = new JsonObject();
            reply.addProperty("username", username);
            return reply;
        });

        actions.add("/oauth2/token", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            JsonObject user = cloud.users.get(request.text("username"));
            if (user == null || !string(user, "password").equals(request.text("password"))) {
                return error(10003, "invalid account or invalid password");
            }
            // Access tokens put here are never removed or timed out, so a token keeps working
            // after the expires_in reported below, unlike an OAuth access token, which the issuer
            // refuses once it has expired.
            String token = UUID.randomUUID().toString().replace("-", "");
            cloud.tokens.put(token, string(user, "username"));
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("openid", user.get("uid").getAsInt());
            reply.addProperty("expires_in", 7776000);
            return reply;
        });

        actions.add("/v3/lock/initialize", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            String username = cloud.tokens.get(request.text("accessToken"));
            if (username == null) {
                return error(10004, "invalid token");
            }
            JsonObject lock;
            try {
                lock = new JsonParser().parse(request.text("lockData")).getAsJsonObject();
            } catch (RuntimeException e) {
                return error(-3, "invalid lockData");
            }
            // A lock that was reset and is initialized again replaces its earlier record.
            for (JsonObject earlier : cloud.locks.values().toArray(new JsonObject[0])) {
                if (string(earlier, "lockMac").equalsIgnoreCase(string(lock, "lockMac"))) {
                    deleteLock(cloud, earlier.get("lockId").getAsInt());
                }
            }
            int lockId = ++cloud.lastLockId;
            lock.addProperty("lockId", lockId);
            lock.addProperty("lockAlias", request.text("lockAlias").length() != 0 ? request.text("lockAlias") : string(lock, "lockName"));
            cloud.locks.put(lockId, lock);
            JsonObject key = newAdminKey(cloud, lockId, username);
            JsonObject reply = new JsonObject();
            reply.addProperty("lockId", lockId);
            reply.addProperty("keyId", key.get("keyId").getAsInt());
            return reply;
        });

        actions.add("/v3/key/syncData", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            String username = cloud.tokens.get(request.text("accessToken"));
            if (username == null) {
                return error(10004, "invalid token");
            }
            JsonArray keyList = new JsonArray();
            for (JsonObject key : cloud.keys.values()) {
                if (string(key, "username").equals(username)) {
                    keyList.add(keyWithLock(cloud, key));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("keyList", keyList);
            reply.addProperty("lastUpdateDate", System.currentTimeMillis());
            return reply;
        });

        actions.add("/v3/key/delete", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            String username = cloud.tokens.get(request.text("accessToken"));
            if (username == null) {
                return error(10004, "invalid token");
            }
            JsonObject key = cloud.keys.get((int) RealEstate.number(request.text("keyId"), -1));
            if (key == null || !string(key, "username").equals(username)) {
                return error(-1008, "the key does not exist");
            }
            if (string(key, "userType").equals(ADMIN)) {
                deleteLock(cloud, key.get("lockId").getAsInt());
            } else {
                cloud.keys.remove(key.get("keyId").getAsInt());
            }
            return error(0, "none error message");
        });

        actions.add("/v3/keyboardPwd/get", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            String username = cloud.tokens.get(request.text("accessToken"));
            if (username == null) {
                return error(10004, "invalid token");
            }
            int lockId = (int) RealEstate.number(request.text("lockId"), -1);
            if (!isAdmin(cloud, username, lockId)) {
                return error(-2003, "no permission to make passcodes for this lock");
            }
            int type = (int) RealEstate.number(request.text("keyboardPwdType"), 0);
            long start = (long) RealEstate.number(request.text("startDate"), 0);
            long end = (long) RealEstate.number(request.text("endDate"), 0);
            if (type < 1 || type > 14 || type == 4) {
                return error(-3, "invalid keyboardPwdType");
            }
            if (type != 1 && type != 2 && end <= start) {
                return error(-3, "the end time must be after the start time");
            }
            JsonObject passcode = new JsonObject();
            passcode.addProperty("keyboardPwdId", ++cloud.lastPasscodeId);
            passcode.addProperty("lockId", lockId);
            passcode.addProperty("keyboardPwd", newPasscode(cloud, lockId));
            passcode.addProperty("keyboardPwdType", type);
            passcode.addProperty("startDate", start);
            passcode.addProperty("endDate", end);
            cloud.passcodes.add(passcode);
            JsonObject reply = new JsonObject();
            reply.addProperty("keyboardPwd", string(passcode, "keyboardPwd"));
            reply.addProperty("keyboardPwdId", passcode.get("keyboardPwdId").getAsInt());
            return reply;
        });

        actions.add("/v3/lock/upgradeCheck", (request, state) -> {
            LockCloudState cloud = state.lockCloud;
            String username = cloud.tokens.get(request.text("accessToken"));
            if (username == null) {
                return error(10004, "invalid token");
            }
            JsonObject lock = cloud.locks.get((int) RealEstate.number(request.text("lockId"), -1));
            if (lock == null || !isAdmin(cloud, username, lock.get("lockId").getAsInt())) {
                return error(-1003, "the lock does not exist");
            }
            // needUpgrade is always 0 in this stub, so no firmware upgrade is ever offered,
            // whereas the lock cloud reports an upgrade when one exists for the lock.
            JsonObject reply = error(0, "none error message");
            reply.addProperty("needUpgrade", 0);
            reply.addProperty("modelNum", string(lock, "modelNum"));
            reply.addProperty("hardwareRevision", string(lock, "hardwareRevision"));
            reply.addProperty("firmwareRevision", string(lock, "firmwareRevision"));
            reply.addProperty("version", string(lock, "firmwareRevision"));
            return reply;
        });
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        reply.addProperty("description", message);
        return reply;
    }

    private static JsonObject newAdminKey(LockCloudState cloud, int lockId, String username) {
        JsonObject key = new JsonObject();
        key.addProperty("keyId", ++cloud.lastKeyId);
        key.addProperty("lockId", lockId);
        key.addProperty("username", username);
        key.addProperty("userType", ADMIN);
        key.addProperty("keyStatus", KEY_NORMAL);
        key.addProperty("startDate", 0);
        key.addProperty("endDate", 0);
        key.addProperty("remarks", "");
        cloud.keys.put(key.get("keyId").getAsInt(), key);
        return key;
    }

    /** A key as syncData lists it: with its lock's data; the lock's passwords only for its administrator. */
    private static JsonObject keyWithLock(LockCloudState cloud, JsonObject key) {
        JsonObject lock = cloud.locks.get(key.get("lockId").getAsInt());
        JsonObject item = key.deepCopy();
        item.remove("username");
        item.addProperty("lockName", string(lock, "lockName"));
        item.addProperty("lockAlias", string(lock, "lockAlias"));
        item.addProperty("lockMac", string(lock, "lockMac"));
        item.addProperty("lockKey", string(lock, "lockKey"));
        item.addProperty("lockFlagPos", lock.get("lockFlagPos").getAsInt());
        item.addProperty("aesKeyStr", string(lock, "aesKeyStr"));
        item.addProperty("lockVersion", string(lock, "lockVersion"));
        item.addProperty("electricQuantity", lock.get("electricQuantity").getAsInt());
        item.addProperty("timezoneRawOffset", lock.get("timezoneRawOffset").getAsLong());
        if (string(key, "userType").equals(ADMIN)) {
            item.addProperty("adminPwd", string(lock, "adminPwd"));
            item.addProperty("noKeyPwd", string(lock, "noKeyPwd"));
            item.addProperty("deletePwd", string(lock, "deletePwd"));
        }
        return item;
    }

    private static boolean isAdmin(LockCloudState cloud, String username, int lockId) {
        for (JsonObject key : cloud.keys.values()) {
            if (key.get("lockId").getAsInt() == lockId && string(key, "username").equals(username)
                    && string(key, "userType").equals(ADMIN)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the lock with all its keys and passcodes. */
    private static void deleteLock(LockCloudState cloud, int lockId) {
        cloud.locks.remove(lockId);
        for (Iterator<JsonObject> keys = cloud.keys.values().iterator(); keys.hasNext(); ) {
            if (keys.next().get("lockId").getAsInt() == lockId) {
                keys.remove();
            }
        }
        for (Iterator<JsonObject> passcodes = cloud.passcodes.iterator(); passcodes.hasNext(); ) {
            if (passcodes.next().get("lockId").getAsInt() == lockId) {
                passcodes.remove();
            }
        }
    }

    /** Seven digits, not in use on the lock. */
    private static String newPasscode(LockCloudState cloud, int lockId) {
        while (true) {
            String code = String.valueOf(1000000 + RANDOM.nextInt(9000000));
            boolean used = false;
            for (JsonObject passcode : cloud.passcodes) {
                used |= passcode.get("lockId").getAsInt() == lockId && string(passcode, "keyboardPwd").equals(code);
            }
            if (!used) {
                return code;
            }
        }
    }
}
