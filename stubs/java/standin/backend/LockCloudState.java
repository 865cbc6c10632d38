// Part of the stand-in for the lock cloud (see LockCloud).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the lock cloud knows: its users and their logins, the locks, their keys and passcodes. */
public final class LockCloudState {

    /** Users by (prefixed) username: "username", "password" (as sent, hashed by the app), "uid". */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The username each access token was given to. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Locks by lockId: the lock data the app uploaded, with "lockId" and "lockAlias". */
    public final Map<Integer, JsonObject> locks = new LinkedHashMap<>();
    /** Keys by keyId: "keyId", "lockId", "username", "userType", "keyStatus", "startDate", "endDate". */
    public final Map<Integer, JsonObject> keys = new LinkedHashMap<>();
    /** Keyboard passcodes: "keyboardPwdId", "lockId", "keyboardPwd", "keyboardPwdType", "startDate", "endDate". */
    public final List<JsonObject> passcodes = new ArrayList<>();
    int lastUid;
    int lastLockId;
    int lastKeyId;
    int lastPasscodeId;
}
