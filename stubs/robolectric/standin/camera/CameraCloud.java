/*
 * Parses each platform request into a message type and body, answers the account and address
 * requests on its own, and requires every other request to carry a SessionId that login recorded;
 * without one, the reply is SESSION_INVALID under the request's name with "Request" changed to
 * "Response". BypassParamRequest passes to bypass, which picks the camera command by CMDType and
 * reads or writes that device's settings object, stream password or SD-card map. handleUps answers
 * two update queries and passes any other request to handle, and handleAll splits a non-empty
 * record-list reply into a records page and an empty page carrying Size. Each method that reads or
 * changes the maps synchronizes on the single instance, and reset clears the maps and the push
 * type. raiseAlarm holds that lock only while it stores messages and collects push tokens, then
 * sends the pushes after releasing it.
 */
package standin.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stands in for the camera maker's cloud (CMS/CGSA/UPS servers) and the cameras behind it, which
 * the app reaches only through its native SDK libraries (none of them can be had). It answers each
 * JSON request the Java side sends with the JSON its parsers read (the shapes are those of
 * ../shared/gaps/platform-protocol.md), from a small state kept for the process: accounts,
 * sessions, devices bound to each user and each device's settings as last set. The shadows of the
 * native classes call it; tests reset it.
 *
 * Result codes: the ones the app's code checks keep their meaning (-10030 account exists, -10091
 * device already bound by you, -10093 device not bound, -10101 device bound by someone else,
 * -20002 session no longer valid); the rest are this stand-in's own.
 */
public final class CameraCloud {

    public static final int USER_EXISTS = -10030;
    public static final int NO_SUCH_USER = -10010;
    public static final int WRONG_PASSWORD = -10011;
    public static final int WRONG_VERIFY_CODE = -10012;
    public static final int BOUND_BY_YOU = -10091;
    public static final int NOT_BOUND = -10093;
    public static final int BOUND_BY_OTHER = -10101;
    public static final int NO_SUCH_DEVICE = -10102;
    public static final int WRONG_STREAM_PASSWORD = -10103;
    public static final int SESSION_INVALID = -20002;
    public static final int BAD_REQUEST = -2001;

    /** The servers the stand-in hands out: all of them this machine. */
    public static final String HOST = "127.0.0.1";

    private static final CameraCloud INSTANCE = new CameraCloud();

    public static CameraCloud get() {
        return INSTANCE;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    /** The alarm messages each user's cameras raised, kept for the message history (GetMsg). */
    private final java.util.List<JsonObject> messages = new java.util.ArrayList<>();
    /** The push channel the server names to the app: 1 MPS (the default), 0 TUTK, 2 Google. */
    public volatile int pushType = 1;

    /** One camera: who it is bound to and its settings, keyed by the protocol's field names. */
    public static final class Device {
        public final String id;
        public String owner;
        public final Map<String, String> sharedWith = new LinkedHashMap<>();
        public String name;
        public int type = 1;
        public String streamUser = "admin";
        public String streamPassword = "";
        public boolean online = true;
        public boolean onLan;
        /** Reset and waiting for Wi-Fi settings played as tones (ShadowVoicePlayer). */
        public boolean listening;
        /** The firmware the UPS server offers for this camera; null when there is none newer. */
        public String newerFirmware;
        public final Map<String, Integer> pushFlags = new HashMap<>();
        public final JsonObject settings = defaultSettings();
        /**
         * The files on the camera's SD card by name; a name starts with the recording's time
         * (yyyyMMddHHmmss), pictures end in .jpg and videos in .mp4.
         */
        public final Map<String, byte[]> card = new java.util.TreeMap<>();
        /** The pan/tilt commands the camera was given, in order. */
        public final java.util.List<Integer> ptzMoves = new java.util.ArrayList<>();
        /** The channels the device reports (an NVR of the app's kind has 9). */
        public int channels = 1;
        /** The talk channel is open (the app speaks to the camera). */
        public volatile boolean talking;
        /** The talk audio the camera got from the app (streamed or as files), as it came. */
        public final java.io.ByteArrayOutputStream heard = new java.io.ByteArrayOutputStream();
        /** An NVR's recordings, of all its channels and days (see Recording). */
        public final java.util.List<Recording> recordings = new java.util.ArrayList<>();

        Device(String id) {
            this.id = id;
            this.name = id;
        }

        boolean boundTo(String user) {
            return user != null && (user.equals(owner) || sharedWith.containsKey(user));
        }
    }

    /**
     * A recording an NVR keeps: its channel, start (yyyyMMddHHmmss), length in seconds and type
     * (1 timed, 3 alarm, the app's search types); the NVR names it "ch<channel>_<start>.rec".
     */
    public static final class Recording {
        public final int channel;
        public final String start;
        public final int seconds;
        public final int type;

        public Recording(int channel, String start, int seconds, int type) {
            this.channel = channel;
            this.start = start;
            this.seconds = seconds;
            this.type = type;
        }

        public String fileName() {
            return "ch" + channel + "_" + start + ".rec";
        }
    }

    private CameraCloud() {
    }

    public synchronized void reset() {
        passwords.clear();
        verifyCodes.clear();
        sessions.clear();
        devices.clear();
        pushTokens.clear();
        messages.clear();
        pushType = 1;
    }

    /** A camera that exists (made by the factory) and answers; bound to nobody yet. */
    public synchronized Device addDevice(String id) {
        Device device = devices.get(id);
        if (device == null) {
            device = new Device(id);
            devices.put(id, device);
        }
        return device;
    }

    public synchronized Device device(String id) {
        return devices.get(id);
    }

    /** The device whose id is id, or ends with it (the P2P connect passes a shortened id). */
    public synchronized Device findDevice(String id) {
        if (id == null) return null;
        Device device = devices.get(id);
        if (device != null) return device;
        for (Device d : devices.values()) {
            if (d.id.endsWith(id)) return d;
        }
        return null;
    }

    public synchronized Iterable<Device> devices() {
        return new java.util.ArrayList<>(devices.values());
    }

    /** The last verification code "sent" to this phone number or e-mail address. */
    public synchronized String lastVerifyCode(String userInfo) {
        return verifyCodes.get(userInfo);
    }

    public synchronized String userOfSession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /**
     * Answers one platform request; never null. Unknown messages get BAD_REQUEST.
     */
    public synchronized String handle(String requestJson) {
        JsonObject request;
        try {
            request = new JsonParser().parse(requestJson).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply("ErrorResponse", BAD_REQUEST, null);
        }
        String type = str(request, "MessageType");
        JsonObject body = request.has("Body") && request.get("Body").isJsonObject()
                ? request.getAsJsonObject("Body") : new JsonObject();
        String user = userOfSession(str(body, "SessionId"));
        JsonObject out = new JsonObject();
        switch (type == null ? "" : type) {
            case "AppGetBSAddressRequest": {
                JsonArray list = new JsonArray();
                list.add(server(3, 6001));
                list.add(server(4, 6002));
                out.addProperty("CryptKey", "standin-key");
                out.addProperty("PushType", pushType);
                out.add("ServerList", list);
                return reply("AppGetBSAddressResponse", 0, out);
            }
            case "GetVerifyCodeRequest": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                verifyCodes.put(str(body, "UserInfo"), code);
                return reply("GetVerifyCodeResponse", 0, null);
            }
            case "UserRegisterRequest": {
                String name = str(body, "UserName");
                if (name == null || name.isEmpty()) return reply("UserRegisterResponse", BAD_REQUEST, null);
                if (passwords.containsKey(name)) return reply("UserRegisterResponse", USER_EXISTS, null);
                if (!verifyCodeMatches(str(body, "EmailAddr"), str(body, "PhoneNumber"), str(body, "VerifyCode"))) {
                    return reply("UserRegisterResponse", WRONG_VERIFY_CODE, null);
                }
                passwords.put(name, nonNull(str(body, "Password")));
                return reply("UserRegisterResponse", 0, null);
            }
            case "LoginCGSARequest": {
                String name = str(body, "UserName");
                if (!passwords.containsKey(name)) return reply("LoginCGSAResponse", NO_SUCH_USER, null);
                if (!passwords.get(name).equals(nonNull(str(body, "Password")))) {
                    return reply("LoginCGSAResponse", WRONG_PASSWORD, null);
                }
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, name);
                out.addProperty("SessionId", sessionId);
                out.addProperty("AreaId", "1");
                out.addProperty("UserName", name);
                out.addProperty("UserToken", "token-" + sessionId);
                out.addProperty("KeepAliveTime", 60);
                return reply("LoginCGSAResponse", 0, out);
            }
            case "ModifyPasswordByVerifyRequest": {
                String name = str(body, "UserInfo");
                if (!passwords.containsKey(name)) return reply("ModifyPasswordByVerifyResponse", NO_SUCH_USER, null);
                String code = verifyCodes.get(name);
                if (code == null || !code.equals(str(body, "VerifyCode"))) {
                    return reply("ModifyPasswordByVerifyResponse", WRONG_VERIFY_CODE, null);
                }
                passwords.put(name, nonNull(str(body, "NewPassword")));
                return reply("ModifyPasswordByVerifyResponse", 0, null);
            }
            default:
                break;
        }
        // everything below needs a logged-in session
        if (user == null) {
            return reply(responseName(type), SESSION_INVALID, null);
        }
        switch (type) {
            case "AppHeartRequest":
                out.addProperty("SessionId", str(body, "SessionId"));
                out.addProperty("CGSATime", String.valueOf(System.currentTimeMillis() / 1000));
                return reply("AppHeartResponse", 0, out);
            case "ModifyUserPasswordRequest":
                if (!passwords.get(user).equals(nonNull(str(body, "OldPassword")))) {
                    return reply("ModifyUserPasswordResponse", WRONG_PASSWORD, null);
                }
                passwords.put(user, nonNull(str(body, "NewPassword")));
                return reply("ModifyUserPasswordResponse", 0, null);
            case "GetUserDeviceListRequest": {
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (!d.boundTo(user)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("DeviceId", d.id);
                    item.addProperty("DeviceName", user.equals(d.owner) ? d.name : d.sharedWith.get(user));
                    item.addProperty("DeviceType", d.type);
                    item.addProperty("DeviceOwner", user.equals(d.owner) ? 1 : 0);
                    item.addProperty("StreamUser", d.streamUser);
                    item.addProperty("StreamPassword", d.streamPassword);
                    item.addProperty("Status", d.online ? 1 : 0);
                    item.addProperty("AreaId", "1");
                    item.add("SubDevice", new JsonArray());
                    list.add(item);
                }
                out.addProperty("SessionId", str(body, "SessionId"));
                out.add("DeviceList", list);
                return reply("GetUserDeviceListResponse", 0, out);
            }
            case "BindSmartDeviceRequest": {
                String id = str(body, "DeviceId");
                Device d = devices.get(id);
                out.addProperty("DeviceId", id);
                if (d == null) return reply("BindSmartDeviceResponse", NO_SUCH_DEVICE, out);
                if (d.boundTo(user)) return reply("BindSmartDeviceResponse", BOUND_BY_YOU, out);
                boolean asOwner = intOf(body, "DeviceOwner") == 1;
                if (asOwner) {
                    if (d.owner != null) return reply("BindSmartDeviceResponse", BOUND_BY_OTHER, out);
                    d.owner = user;
                    d.name = nonNull(str(body, "DeviceName"));
                    d.type = intOf(body, "DeviceType");
                    d.streamUser = nonNull(str(body, "StreamUser"));
                    d.streamPassword = nonNull(str(body, "StreamPassword"));
                } else {
                    if (d.owner == null) return reply("BindSmartDeviceResponse", NOT_BOUND, out);
                    d.sharedWith.put(user, nonNull(str(body, "DeviceName")));
                }
                return reply("BindSmartDeviceResponse", 0, out);
            }
            case "UnbindSmartDeviceRequest": {
                String id = str(body, "DeviceId");
                Device d = devices.get(id);
                out.addProperty("DeviceId", id);
                // the binding of the user named (the app may name another account of its own)
                String who = user != null && str(body, "UserName") != null ? str(body, "UserName") : user;
                if (d == null || !d.boundTo(who)) return reply("UnbindSmartDeviceResponse", NOT_BOUND, out);
                if (who.equals(d.owner)) {
                    d.owner = null;
                    d.sharedWith.clear();
                } else {
                    d.sharedWith.remove(who);
                }
                return reply("UnbindSmartDeviceResponse", 0, out);
            }
            case "ForceUnbindDeviceRequest": {
                Device d = devices.get(str(body, "DeviceId"));
                if (d == null || d.owner == null) return reply("ForceUnbindDeviceResponse", NOT_BOUND, null);
                d.owner = null;
                d.sharedWith.clear();
                return reply("ForceUnbindDeviceResponse", 0, null);
            }
            case "ModifyDeviceAttrRequest": {
                String id = str(body, "DeviceId");
                Device d = devices.get(id);
                out.addProperty("DeviceId", id);
                if (d == null || !d.boundTo(user)) return reply("ModifyDeviceAttrResponse", NOT_BOUND, out);
                if (user.equals(d.owner)) {
                    d.name = nonNull(str(body, "DeviceName"));
                    if (str(body, "StreamUser") != null) d.streamUser = str(body, "StreamUser");
                    if (str(body, "StreamPassword") != null) d.streamPassword = str(body, "StreamPassword");
                } else {
                    d.sharedWith.put(user, nonNull(str(body, "DeviceName")));
                }
                return reply("ModifyDeviceAttrResponse", 0, out);
            }
            case "QueryDeviceBindRequest": {
                String id = str(body, "DeviceId");
                Device d = devices.get(id);
                out.addProperty("DeviceId", id);
                // 0 not bound, 1 bound by the asking user, 2 bound by someone else
                // the platform's BindStatus: 0 unbound, 1 yours, 2 shared with you, 3 someone else's
                out.addProperty("BindStatus", d == null || d.owner == null ? 0 : d.owner.equals(user) ? 1 : d.boundTo(user) ? 2 : 3);
                return reply("QueryDeviceBindResponse", d == null ? NO_SUCH_DEVICE : 0, out);
            }
            case "CheckDeviceRegisterRequest": {
                String id = str(body, "DeviceId");
                Device d = devices.get(id);
                out.addProperty("DeviceId", id);
                out.addProperty("Status", d != null && d.online ? 1 : 0);
                return reply("CheckDeviceRegisterResponse", d == null ? NO_SUCH_DEVICE : 0, out);
            }
            case "LoginRequest":
                // the push server: the phone's push token for this user
                if (str(body, "Token") != null && !str(body, "Token").isEmpty()) pushTokens.put(user, str(body, "Token"));
                return reply("LoginResponse", 0, null);
            case "LogoutRequest":
                return reply("LogoutResponse", 0, null);
            case "GetDevicePushStateRequest": {
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (!d.boundTo(user)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("DeviceId", d.id);
                    Integer flag = d.pushFlags.get(user);
                    item.addProperty("PushFlag", flag == null ? 1 : flag);
                    list.add(item);
                }
                out.add("DeviceList", list);
                return reply("GetDevicePushStateResponse", 0, out);
            }
            case "SetDevicePushStateRequest": {
                JsonArray list = body.has("DeviceList") ? body.getAsJsonArray("DeviceList") : new JsonArray();
                for (JsonElement e : list) {
                    JsonObject item = e.getAsJsonObject();
                    Device d = devices.get(str(item, "DeviceId"));
                    if (d != null && d.boundTo(user)) d.pushFlags.put(user, intOf(item, "PushFlag"));
                }
                return reply("SetDevicePushStateResponse", 0, null);
            }
            case "QueryMsgInfoRequest":
                out.add("Dates", new JsonArray());
                return reply("QueryMsgInfoResponse", 0, out);
            case "GetMsgRequest": {
                out.addProperty("Date", str(body, "Date"));
                JsonArray msgs = new JsonArray();
                for (JsonObject m : messages) {
                    if (user.equals(str(m, "User")) && str(m, "Date").equals(str(body, "Date"))) {
                        JsonObject msg = m.deepCopy();
                        msg.remove("User");
                        msg.remove("Date");
                        msgs.add(msg);
                    }
                }
                out.add("Msgs", msgs);
                return reply("GetMsgResponse", 0, out);
            }
            case "SetReadedRequest":
                return reply("SetReadedResponse", 0, null);
            case "BypassParamRequest":
                return bypass(user, body);
            default:
                return reply(responseName(type), BAD_REQUEST, null);
        }
    }

    /**
     * The camera raises an alarm (alarmType as the app knows it, e.g. 1 motion): each user it is
     * bound to who registered a push token and did not turn its pushes off gets a push message
     * through the push stand-in, and the message is kept for their message history. Returns how
     * many pushes were sent.
     */
    public int raiseAlarm(String deviceId, int alarmType) {
        java.util.List<String> tokens = new java.util.ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        synchronized (this) {
            Device d = devices.get(deviceId);
            if (d == null) return 0;
            String date = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(now * 1000));
            for (String user : passwords.keySet()) {
                if (!d.boundTo(user)) continue;
                JsonObject msg = new JsonObject();
                msg.addProperty("User", user);
                msg.addProperty("Date", date);
                msg.addProperty("MsgId", messages.size() + 1);
                msg.addProperty("DeviceId", deviceId);
                msg.addProperty("Stamp", now);
                msg.addProperty("Time", String.valueOf(now));
                msg.addProperty("Type", String.valueOf(alarmType));
                msg.addProperty("Url", "");
                messages.add(msg);
            }
            for (Map.Entry<String, String> e : pushTokens.entrySet()) {
                Integer flag = d.pushFlags.get(e.getKey());
                if (d.boundTo(e.getKey()) && (flag == null || flag != 0)) tokens.add(e.getValue());
            }
        }
        JsonObject alarm = new JsonObject();
        alarm.addProperty("devid", deviceId);
        alarm.addProperty("type", alarmType);
        alarm.addProperty("time", String.valueOf(now));
        // no picture in the cloud storage: "msg" carries the alarm time, as the app reads it then
        alarm.addProperty("msg", String.valueOf(now));
        JsonObject body = new JsonObject();
        body.addProperty("Type", "Alarm");
        body.add("Alarm", alarm);
        for (String token : tokens) {
            Map<String, String> data = new HashMap<>();
            data.put("Body", gson.toJson(body));
            standin.push.PushService.send(token, data);
        }
        return tokens.size();
    }

    /** Requests the UPS server answers: no newer app; the newer firmware a camera is offered, if any. */
    public synchronized String handleUps(String requestJson) {
        JsonObject request = new JsonParser().parse(requestJson).getAsJsonObject();
        String type = str(request, "MessageType");
        JsonObject body = request.has("Body") ? request.getAsJsonObject("Body") : new JsonObject();
        JsonObject out = new JsonObject();
        if ("QueryNewerVersionUPSRequest".equals(type)) {
            out.addProperty("DeviceId", str(body, "DeviceId"));
            Device d = devices.get(str(body, "DeviceId"));
            boolean newer = d != null && d.newerFirmware != null
                    && !d.newerFirmware.equals(str(d.settings, "a_software_version"));
            out.addProperty("HasNewer", newer ? 1 : 0);
            if (newer) {
                out.addProperty("NewVersion", d.newerFirmware);
                out.addProperty("UpsIp", HOST);
                out.addProperty("UpsPort", 6002);
            }
            return reply("QueryNewerVersionUPSResponse", 0, out);
        }
        if ("GetAppNewestFromUPSRequest".equals(type)) {
            out.addProperty("AppName", str(body, "AppName"));
            out.addProperty("PackageName", str(body, "PackageName"));
            out.addProperty("VersionNumber", 0);
            out.addProperty("VersionName", "");
            return reply("GetAppNewestFromUPSResponse", 0, out);
        }
        return handle(requestJson);
    }

    /**
     * A command for a camera, passed through the cloud: "set" commands store their fields in the
     * camera's settings, "get" commands read them back; the reply's CMDType is the request's + 1.
     */
    private String bypass(String user, JsonObject body) {
        String id = str(body, "DeviceId");
        JsonObject param = body.has("DeviceParam") && body.get("DeviceParam").isJsonObject()
                ? body.getAsJsonObject("DeviceParam") : new JsonObject();
        int cmd = intOf(param, "CMDType");
        JsonObject out = new JsonObject();
        out.addProperty("DeviceId", id);
        JsonObject reply = new JsonObject();
        reply.addProperty("CMDType", cmd == 0x3BF ? 0x616 : cmd + 1);
        out.add("DeviceParam", reply);
        Device d = devices.get(id);
        if (d == null || !d.boundTo(user)) return reply("BypassParamResponse", NOT_BOUND, out);
        JsonObject s = d.settings;
        int code = 0;
        switch (cmd) {
            // settings a get returns as they are
            case 0x3C0: copy(s, reply, "device_switch", "device_led_switch", "device_mic_switch", "mode",
                    "motion_detect_switch", "motion_detect_sensitivity", "pir_detect_switch", "pir_detect_sensitivity",
                    "audio_alarm_switch", "audio_alarm_sensitivity", "un_manual_record_switch", "battery_level",
                    "doorbell_ring", "doorbell_led"); break;
            case 0x3C9: copyAll(s.getAsJsonObject("capability"), reply); break;
            case 0x330: copy(s, reply, "a_name", "a_type", "a_hardware_version", "a_software_version",
                    "a_gateway_version", "a_wifi_mac", "a_line_mac", "a_SSID", "Hz", "a_sd_status",
                    "a_total_size", "a_used_size", "a_free_size");
                reply.addProperty("a_id", d.id); break;
            case 0x3D9: copy(s, reply, "a_total_size", "a_used_size", "a_free_size"); break;
            case 0x3DB: s.addProperty("a_free_size", s.get("a_total_size").getAsInt());
                s.addProperty("a_used_size", 0);
                copy(s, reply, "a_total_size", "a_used_size", "a_free_size"); break;
            case 0x3E5: copy(s, reply, "un_NtpOpen", "un_EuroTime", "un_NtpRefTime", "un_TimeZone",
                    "a_NtpServer", "un_ntp_port"); break;
            case 0x326: copy(s, reply, "c_switch", "c_sensitivity", "un_mode", "un_submode", "un_enable"); break;
            case 0x3F1: copyAll(s.getAsJsonObject("audio"), reply); break;
            case 0x3E9: copyAll(s.getAsJsonObject("temp"), reply); break;
            case 0x806: copyAll(s.getAsJsonObject("hum"), reply); break;
            case 0x80A: copyAll(s.getAsJsonObject("wbgt"), reply); break;
            case 0x80E: reply.add("temp_info", s.getAsJsonObject("temp").deepCopy());
                reply.add("hum_info", s.getAsJsonObject("hum").deepCopy());
                reply.add("wbgt_info", s.getAsJsonObject("wbgt").deepCopy()); break;
            case 0x608: copy(s, reply, "un_auto", "un_day_night"); break;
            case 0x614: copy(s, reply, "device_switch"); break;
            case 0x612: reply.add("ssid_info", s.get("ssid_info").deepCopy()); break;
            case 0x316: copy(s, reply, "un_duration"); break;
            case 0x3FC: copy(s, reply, "un_wday_switch", "un_on_hour", "un_on_min", "un_off_hour", "un_off_min"); break;
            case 0x3B8: copy(s, reply, "alarm_ring_no", "alarm_ring_play_flag"); break;
            case 0x3C7: reply.addProperty("passwd", d.streamPassword); break;
            case 0x800: copy(s, reply, "battery_level"); break;
            case 0x802: copy(s, reply, "netlink_signal"); break;
            case 0x1004: copy(s, reply, "camera_status"); break;
            case 0x812: copy(s, reply, "feed_status", "feed_bowl_status", "feed_exit_status", "feed_remain"); break;
            case 0x828: copy(s, reply, "feed_remain"); break;
            case 0x816: reply.add("auto_feed", s.get("auto_feed").deepCopy()); break;
            case 0x81A: copy(s, reply, "bowl_setting", "time_setting"); break;
            case 0x3CB: reply.addProperty("page_data", daysOnCard(d)); break;
            case 0x3CD: filesOfDay(d, param, reply); break;
            case 0x780: case 0x782: recordsOnCard(d, param, cmd == 0x782, reply); break;
            case 0x784: case 0x786: reply.add("RecordList", new JsonArray()); break;
            case 0x788: reply.addProperty("oldest_time", d.card.isEmpty() ? String.valueOf(System.currentTimeMillis() / 1000)
                    : String.valueOf(cardTime(d.card.keySet().iterator().next()))); break;
            // an upgrade: the first request starts the download from the UPS server (result 0), the
            // next one finds it installed (result 5); a cancel drops the download
            case 0x450: if (s.has("upgrade_from") && d.newerFirmware != null) {
                    s.addProperty("a_software_version", d.newerFirmware);
                    s.remove("upgrade_from");
                    reply.addProperty("result", 5);
                } else {
                    s.addProperty("upgrade_from", str(param, "a_ipaddr") + ":" + intOf(param, "un_port"));
                    reply.addProperty("result", 0);
                } break;
            case 0x452: s.remove("upgrade_from"); reply.addProperty("result", 0); break;
            // settings a set changes
            case 0x606: store(param, s, "un_auto", "un_day_night"); break;
            case 0x600: store(param, s, "device_switch"); break;
            case 0x602: store(param, s, "device_mic_switch"); break;
            case 0x604: store(param, s, "device_led_switch"); break;
            case 0x370: store(param, s, "mode"); break;
            case 0x3D7: s.add("un_manual_record_switch", param.get("manual_record_switch")); break;
            case 0x314: store(param, s, "un_duration"); break;
            case 0x610: store(param, s, "Hz"); break;
            case 0x3E3: store(param, s, "un_NtpOpen", "un_EuroTime", "un_NtpRefTime", "un_TimeZone",
                    "a_NtpServer", "un_ntp_port"); break;
            case 0x324: store(param, s, "c_switch", "c_sensitivity", "un_mode", "un_submode", "un_enable");
                s.add("motion_detect_switch", param.get("c_switch"));
                s.add("motion_detect_sensitivity", param.get("c_sensitivity")); break;
            case 0x3EF: store(param, s.getAsJsonObject("audio"), "un_switch", "un_sensitivity");
                s.add("audio_alarm_switch", param.get("un_switch"));
                s.add("audio_alarm_sensitivity", param.get("un_sensitivity")); break;
            case 0x3DF: s.add("pir_detect_switch", param.get("un_switch"));
                s.add("pir_detect_sensitivity", param.get("un_sensitivity")); break;
            case 0x3E7: store(param, s.getAsJsonObject("temp"), "alarm_enale", "temperature_type",
                    "max_alarm_value", "min_alarm_value"); break;
            case 0x804: store(param, s.getAsJsonObject("hum"), "alarm_enale", "humidity_type",
                    "max_alarm_value", "min_alarm_value"); break;
            case 0x808: store(param, s.getAsJsonObject("wbgt"), "alarm_enale", "max_alarm_value", "min_alarm_value"); break;
            case 0x80C: storeBlock(param, "temp_info", s.getAsJsonObject("temp"), "alarm_enale", "temperature_type",
                    "max_alarm_value", "min_alarm_value");
                storeBlock(param, "hum_info", s.getAsJsonObject("hum"), "alarm_enale", "humidity_type",
                    "max_alarm_value", "min_alarm_value");
                storeBlock(param, "wbgt_info", s.getAsJsonObject("wbgt"), "alarm_enale", "max_alarm_value",
                    "min_alarm_value"); break;
            case 0x342: s.add("a_SSID", param.get("a_SSID")); break;
            case 0x3EB: store(param, s, "un_light_switch"); break;
            case 0x3FA: store(param, s, "un_wday_switch", "un_on_hour", "un_on_min", "un_off_hour", "un_off_min"); break;
            case 0x3B6: store(param, s, "alarm_ring_no"); break;
            case 0x3BD: s.addProperty("alarm_ring_play_flag", 1); break;
            case 0x3BF: s.addProperty("alarm_ring_play_flag", 0); break;
            case 0x3C5: d.streamPassword = nonNull(str(param, "passwd")); break;
            case 0x332: if (d.streamPassword.equals(nonNull(str(param, "oldpasswd")))) {
                    d.streamPassword = nonNull(str(param, "newpasswd"));
                } else {
                    code = WRONG_STREAM_PASSWORD;
                } break;
            case 0x1008: store(param, s, "doorbell_ring"); break;
            case 0x100A: store(param, s, "doorbell_led"); break;
            case 0x810: s.addProperty("feed_status", 1); break;
            case 0x814: s.add("auto_feed", param.has("auto_feed") ? param.get("auto_feed").deepCopy() : new JsonArray()); break;
            case 0x818: store(param, s, "bowl_setting", "time_setting"); break;
            case 0x1001: d.ptzMoves.add(intOf(param, "control")); break;
            case 0x3D5: if (param.has("file_name_list")) {
                    for (JsonElement file : param.getAsJsonArray("file_name_list")) {
                        d.card.remove(str(file.getAsJsonObject(), "a_file_name"));
                    }
                } break;
            case 0x81C: case 0x820: case 0x82A: break;
            default: code = BAD_REQUEST; break;
        }
        return reply("BypassParamResponse", code, out);
    }

    /**
     * Every reply to one request. A camera answers a record-list query (0x780 all videos, 0x782
     * those of alarms) in pages: the records, then one page with none that tells their number.
     */
    public List<String> handleAll(String requestJson) {
        String answer = handle(requestJson);
        JsonObject reply = new JsonParser().parse(answer).getAsJsonObject();
        JsonObject param = reply.has("Body") && reply.getAsJsonObject("Body").has("DeviceParam")
                ? reply.getAsJsonObject("Body").getAsJsonObject("DeviceParam") : null;
        if (param == null || !param.has("Size") || param.getAsJsonArray("RecordList").size() == 0) {
            return java.util.Collections.singletonList(answer);
        }
        JsonObject records = reply.deepCopy();
        records.getAsJsonObject("Body").getAsJsonObject("DeviceParam").remove("Size");
        param.add("RecordList", new JsonArray());
        return java.util.Arrays.asList(gson.toJson(records), gson.toJson(reply));
    }

    /**
     * The videos on the card that overlap [start_time, end_time) (seconds) as S, E, AT. A video's
     * name ends in its length in seconds (4 digits) before .mp4; an 'a' before those digits marks
     * one recorded on an alarm (AT 3, video motion).
     */
    private static void recordsOnCard(Device d, JsonObject param, boolean alarmsOnly, JsonObject reply) {
        long from = Long.parseLong(nonNull(str(param, "start_time")).isEmpty() ? "0" : str(param, "start_time"));
        long to = Long.parseLong(nonNull(str(param, "end_time")).isEmpty() ? "0" : str(param, "end_time"));
        JsonArray list = new JsonArray();
        for (String name : d.card.keySet()) {
            if (!name.endsWith(".mp4") || name.length() < 23) continue;
            boolean alarm = name.charAt(name.length() - 9) == 'a';
            long start = cardTime(name);
            long end = start + Integer.parseInt(name.substring(name.length() - 8, name.length() - 4));
            if (alarmsOnly && !alarm || end <= from || start >= to) continue;
            JsonObject record = new JsonObject();
            record.addProperty("S", String.valueOf(start));
            record.addProperty("E", String.valueOf(end));
            record.addProperty("AT", alarm ? 3 : 0);
            list.add(record);
        }
        reply.addProperty("Size", list.size());
        reply.add("RecordList", list);
    }

    /** When a file of the card was recorded (seconds), from the start of its name (local time). */
    private static long cardTime(String name) {
        try {
            return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).parse(name.substring(0, 14)).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The days with files on the card and how many: "yyyyMMddN|yyyyMMddN|...". */
    private static String daysOnCard(Device d) {
        Map<String, Integer> days = new java.util.TreeMap<>();
        for (String name : d.card.keySet()) {
            Integer n = days.get(name.substring(0, 8));
            days.put(name.substring(0, 8), n == null ? 1 : n + 1);
        }
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, Integer> day : days.entrySet()) {
            if (data.length() > 0) data.append('|');
            data.append(day.getKey()).append(day.getValue());
        }
        return data.toString();
    }

    /**
     * One page (at most 20) of a day's files, "name@  size|...", the size in MB: file_type 1 the
     * pictures, any other (the app asks 0) the videos; direction 0 oldest first, 1 newest first;
     * after the first page, the files beyond the file named in filename.
     */
    private static void filesOfDay(Device d, JsonObject param, JsonObject reply) {
        String day = nonNull(str(param, "a_day"));
        int type = intOf(param, "file_type");
        int direction = intOf(param, "direction");
        String from = intOf(param, "page_num") > 0 ? str(param, "filename") : null;
        java.util.List<String> names = new java.util.ArrayList<>(d.card.keySet());
        if (direction == 1) java.util.Collections.reverse(names);
        StringBuilder data = new StringBuilder();
        int count = 0;
        for (String name : names) {
            if (!name.startsWith(day) || count == 20) continue;
            if (!name.endsWith(type == 1 ? ".jpg" : ".mp4")) continue;
            if (from != null && (direction == 1 ? name.compareTo(from) >= 0 : name.compareTo(from) <= 0)) continue;
            if (data.length() > 0) data.append('|');
            data.append(name).append('@').append(String.format(java.util.Locale.US, "%6.2f",
                    d.card.get(name).length / 1048576.0));
            count++;
        }
        reply.addProperty("direction", direction);
        reply.addProperty("page_total_num", count);
        reply.addProperty("page_data", data.toString());
    }

    private static JsonObject defaultSettings() {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"device_switch", "device_led_switch", "device_mic_switch",
                "motion_detect_switch", "audio_alarm_switch", "un_auto", "un_NtpOpen", "camera_status",
                "un_wday_switch"}) {
            s.addProperty(key, 1);
        }
        for (String key : new String[]{"mode", "pir_detect_switch", "pir_detect_sensitivity", "un_manual_record_switch",
                "doorbell_ring", "doorbell_led", "un_day_night", "un_EuroTime", "un_TimeZone", "alarm_ring_no",
                "alarm_ring_play_flag", "c_switch", "un_mode", "un_submode", "un_enable", "un_light_switch",
                "un_on_hour", "un_on_min", "un_off_hour", "un_off_min", "feed_status", "feed_bowl_status",
                "feed_exit_status", "bowl_setting", "time_setting", "a_sd_status"}) {
            s.addProperty(key, 0);
        }
        s.addProperty("motion_detect_sensitivity", 1);
        s.addProperty("c_sensitivity", 1);
        s.addProperty("audio_alarm_sensitivity", 1);
        s.addProperty("un_NtpRefTime", 24);
        s.addProperty("a_NtpServer", "pool.ntp.org");
        s.addProperty("un_ntp_port", 123);
        s.addProperty("un_duration", 30);
        s.addProperty("battery_level", 100);
        s.addProperty("netlink_signal", 100);
        s.addProperty("feed_remain", 100);
        s.addProperty("Hz", 50);
        s.addProperty("a_name", "IPC");
        s.addProperty("a_type", "IPC");
        s.addProperty("a_hardware_version", "1.0");
        s.addProperty("a_software_version", "1.0.0.0");
        s.addProperty("a_gateway_version", "1.0.0");
        s.addProperty("a_wifi_mac", "02:00:00:00:00:01");
        s.addProperty("a_line_mac", "02:00:00:00:00:02");
        s.addProperty("a_SSID", "home");
        s.addProperty("a_total_size", 16000);
        s.addProperty("a_used_size", 0);
        s.addProperty("a_free_size", 16000);
        s.add("auto_feed", new JsonArray());
        JsonArray ssids = new JsonArray();
        JsonObject ssid = new JsonObject();
        ssid.addProperty("a_SSID", "home");
        ssid.addProperty("un_signal_level", 90);
        ssids.add(ssid);
        s.add("ssid_info", ssids);
        JsonObject audio = new JsonObject();
        audio.addProperty("un_switch", 1);
        audio.addProperty("un_sensitivity", 1);
        s.add("audio", audio);
        JsonObject temp = new JsonObject();
        temp.addProperty("alarm_enale", 0);
        temp.addProperty("temperature_type", 0);
        temp.addProperty("curr_temperature_value", 22.0);
        temp.addProperty("max_alarm_value", 40.0);
        temp.addProperty("min_alarm_value", 0.0);
        s.add("temp", temp);
        JsonObject hum = new JsonObject();
        hum.addProperty("alarm_enale", 0);
        hum.addProperty("humidity_type", 0);
        hum.addProperty("curr_humidity_value", 45.0);
        hum.addProperty("max_alarm_value", 80.0);
        hum.addProperty("min_alarm_value", 20.0);
        s.add("hum", hum);
        JsonObject wbgt = new JsonObject();
        wbgt.addProperty("alarm_enale", 0);
        wbgt.addProperty("curr_wbgt_value", 20.0);
        wbgt.addProperty("max_alarm_value", 31.0);
        wbgt.addProperty("min_alarm_value", 0.0);
        s.add("wbgt", wbgt);
        JsonObject cap = new JsonObject();
        for (String key : new String[]{"c_ptz_flag", "c_mic_flag", "c_speaker_flag", "c_sd_flag", "c_timezone_flag",
                "c_night_vison_flag", "c_motion_detection_flag", "c_record_duration_flag", "c_audio_alarm_detection_flag",
                "c_led_sw_flag", "c_camera_sw_flag", "c_camera_mic_sw_flag", "c_stream_passwd_flag",
                "c_netlink_signal_flag"}) {
            cap.addProperty(key, 1);
        }
        cap.addProperty("c_device_type", 1);
        s.add("capability", cap);
        return s;
    }

    private boolean verifyCodeMatches(String email, String phone, String code) {
        // registering without a code is allowed (the property accounts are made that way); a code
        // given must be the one last sent to the address or number
        if (code == null || code.isEmpty()) return true;
        return code.equals(verifyCodes.get(email)) || code.equals(verifyCodes.get(phone));
    }

    private JsonObject server(int type, int port) {
        JsonObject server = new JsonObject();
        server.addProperty("Type", type);
        server.addProperty("Address", HOST);
        server.addProperty("Port", port);
        return server;
    }

    private String reply(String messageType, int code, JsonObject body) {
        JsonObject out = new JsonObject();
        out.addProperty("MessageType", messageType);
        out.addProperty("ResultCode", code);
        if (body != null) out.add("Body", body);
        return gson.toJson(out);
    }

    private static String responseName(String requestType) {
        if (requestType == null) return "ErrorResponse";
        return requestType.endsWith("Request")
                ? requestType.substring(0, requestType.length() - "Request".length()) + "Response" : requestType;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) to.add(key, from.get(key).deepCopy());
        }
    }

    private static void copyAll(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static void store(JsonObject param, JsonObject settings, String... keys) {
        for (String key : keys) {
            if (param.has(key)) settings.add(key, param.get(key).deepCopy());
        }
    }

    private static void storeBlock(JsonObject param, String block, JsonObject settings, String... keys) {
        if (param.has(block) && param.get(block).isJsonObject()) {
            store(param.getAsJsonObject(block), settings, keys);
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int intOf(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
