package com.mitenix.android.ttlock.net;

import com.mitenix.android.ttlock.sp.MyPreference;
import com.mitenix.android.utils.CIWAOAPP;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls of the lock cloud's open API. Each call runs on the calling (background) thread and returns
 * the response body, a JSON object; errcode and errmsg are set when the call failed. Calls after
 * login carry the access token stored in MyPreference.
 */
public class ResponseService {

    /** Base address of the lock cloud; the app's server setting (see CIWAOAPP) points it elsewhere. */
    public static String actionUrl = "https://api.ttlock.com.cn";
    public static String clientId = "YOUR_TTLOCK_CLIENT_ID";
    public static String clientSecret = "YOUR_TTLOCK_CLIENT_SECRET";

    /** Registers a cloud user; answers the registered username (the cloud prefixes it). */
    public static String registration(String username, String password) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("clientId", clientId);
        params.put("clientSecret", clientSecret);
        params.put("username", username);
        params.put("password", md5(password));
        params.put("date", String.valueOf(System.currentTimeMillis()));
        return post("/v3/user/register", params);
    }

    /** Logs in; answers access_token and openid. */
    public static String auth(String username, String password) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", md5(password));
        return post("/oauth2/token", params);
    }

    /** The user's keys changed since lastUpdateDate (0: all of them), in keyList. */
    public static String syncData(long lastUpdateDate) {
        Map<String, String> params = withToken();
        params.put("lastUpdateDate", String.valueOf(lastUpdateDate));
        return post("/v3/key/syncData", params);
    }

    /** A keyboard passcode of the given type for the lock, valid from startDate to endDate. */
    public static String getKeyboardPwd(int lockId, int keyboardPwdVersion, int keyboardPwdType, long startDate, long endDate) {
        Map<String, String> params = withToken();
        params.put("lockId", String.valueOf(lockId));
        params.put("keyboardPwdVersion", String.valueOf(keyboardPwdVersion));
        params.put("keyboardPwdType", String.valueOf(keyboardPwdType));
        params.put("startDate", String.valueOf(startDate));
        params.put("endDate", String.valueOf(endDate));
        return post("/v3/keyboardPwd/get", params);
    }

    /** Deletes a key; deleting the administrator's key deletes the lock from the account. */
    public static String deleteKey(int keyId) {
        Map<String, String> params = withToken();
        params.put("keyId", String.valueOf(keyId));
        return post("/v3/key/delete", params);
    }

    /** Uploads the data of a lock just initialized over Bluetooth; answers lockId and keyId. */
    public static String lockInit(String lockData, String lockAlias) {
        Map<String, String> params = withToken();
        params.put("lockData", lockData);
        params.put("lockAlias", lockAlias);
        return post("/v3/lock/initialize", params);
    }

    /** Firmware of the lock and whether an upgrade is available (a FirmwareInfo). */
    public static String upgradeCheck(int lockId) {
        Map<String, String> params = withToken();
        params.put("lockId", String.valueOf(lockId));
        return post("/v3/lock/upgradeCheck", params);
    }

    private static Map<String, String> withToken() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("clientId", clientId);
        params.put("accessToken", MyPreference.getStr(CIWAOAPP.getInstance(), MyPreference.ACCESS_TOKEN));
        params.put("date", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private static String post(String path, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(actionUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errcode\":-1,\"errmsg\":\"" + e.getClass().getSimpleName() + "\",\"description\":\"network error\"}";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
