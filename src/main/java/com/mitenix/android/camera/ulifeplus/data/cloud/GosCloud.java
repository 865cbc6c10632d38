/*
 * Sends cloud-storage and payment requests to the server. Each public method builds the form with
 * params, names the server action and gives a ResultMaker that turns the HTTP code and body into a
 * PlatResult subtype. request does the network work on a ThreadManager short-pool thread, builds
 * the result there, then posts it to the main thread for the registered callbacks. A true return
 * says nothing about whether the server answered; the outcome arrives only through the callbacks.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud;

import android.os.Handler;
import android.os.Looper;

import com.mitenix.android.camera.ulifeplus.data.cloud.result.CreateOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.FreePlanResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.GetPlanResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.PaymentFreeResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.PaypalServerPayResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.QueryOrderResult;
import com.mitenix.android.camera.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.mitenix.android.camera.ulifeplus.manager.ThreadManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Client of the cloud-storage and payment server, the HTTP twin of GosSession: each request is a
 * form POST to serverUrl + action, signed in with the account's token and name. The answer (HTTP
 * code and body, -1 when none came) becomes a result that reaches every callback on the main
 * thread. Requests return true once queued.
 */
public class GosCloud {

    /** Where the cloud server is; a setting, so a run can point it at this machine. */
    public static String serverUrl = "https://cloud-storage.example/api/";

    /**
     * Milliseconds, used for both connect and read, so a silent server fails a request after about
     * 15 s of waiting at either step.
     */
    private static final int TIME_OUT = 15000;

    /**
     * Created on the first getCloud call; the synchronized method keeps two threads from creating
     * two instances.
     */
    private static GosCloud sCloud;

    /**
     * Concurrent queue because callbacks may be added from any thread while the main thread
     * iterates; its iterators do not throw ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<OnPlatformEventCallback> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Bound to the main looper, so every result is delivered on the UI thread whatever pool thread
     * produced it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private GosCloud() {
    }

    public static synchronized GosCloud getCloud() {
        if (sCloud == null) {
            sCloud = new GosCloud();
        }
        return sCloud;
    }

    /**
     * Null and an already-present callback are ignored, so a callback gets each result once.
     */
    public void addOnPlatformEventCallback(OnPlatformEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private interface ResultMaker {
        PlatResult make(int code, String body);
    }

    /**
     * Puts token and username first, then reads keyValues as name, value pairs, and LinkedHashMap
     * keeps this order in the form body. An odd trailing name is dropped: params("t", "u",
     * "deviceId", "d1", "startTime") gives token=t&username=u&deviceId=d1. A repeated name keeps
     * its first place but takes the last value.
     */
    private static Map<String, String> params(String token, String userName, String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("username", userName);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private boolean request(final String action, final Map<String, String> params, final ResultMaker maker) {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // -1 means no answer; the ResultMaker receives it as the code.
                int code = -1;
                String body = null;
                HttpURLConnection conn = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // Names and values are URL-encoded as UTF-8, and a null value is sent
                        // empty: token "a b" with a null username gives token=a+b&username=.
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    // serverUrl is read when the task runs, not when it was queued, so a change in
                    // between affects requests already waiting.
                    conn = (HttpURLConnection) new URL(serverUrl + action).openConnection();
                    conn.setConnectTimeout(TIME_OUT);
                    conn.setReadTimeout(TIME_OUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The output stream is closed before getResponseCode, which sends the whole
                    // body and then waits for the answer.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    code = conn.getResponseCode();
                    // Codes of 400 and up are read from the error stream, which may be null; body
                    // then stays null while code keeps the HTTP value.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        int n;
                        // read returns -1 at the end of the stream, which stops this loop.
                        while ((n = in.read(b)) > 0) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                        // Decoded only after all bytes are in, so a multi-byte character split
                        // across two reads stays whole.
                        body = buf.toString("UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a bad URL, a timeout or an I/O error, gives code -1
                    // even when a response code had already been read, and body stays null.
                    code = -1;
                } finally {
                    if (conn != null) {
                        // Runs on success and on failure, so the connection is disconnected either
                        // way.
                        conn.disconnect();
                    }
                }
                // The result is built on the pool thread; only delivery goes through the main
                // thread.
                final PlatResult result = maker.make(code, body);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every registered callback gets every result, whatever the request, so
                        // each callback has to pick out the results it wants.
                        for (OnPlatformEventCallback callback : callbacks) {
                            callback.OnPlatformEvent(result);
                        }
                    }
                });
            }
        });
        return true;
    }

    /**
     * For actions without their own result type: HTTP 200 becomes result code 0, and any other
     * code passes through unchanged, for example 404 stays 404 and a failed request stays -1. The
     * raw body is kept, and the second constructor argument is always 0.
     */
    private static ResultMaker plain(final PlatResult.PlatCmd cmd) {
        return new ResultMaker() {
            @Override
            public PlatResult make(int code, String body) {
                return new PlatResult(cmd, 0, code == 200 ? 0 : code, body);
            }
        };
    }

    /**
     * flag goes into the result unchanged, so the answer can be matched to the call that made it.
     */
    public boolean getCloudSetMenuInfo(String devId, String token, String userName, final String flag) {
        return request("getCloudSetMenuInfo", params(token, userName, "deviceId", devId), (code, body) ->
                new GetCloudSetMenuInfoResult(code, body, flag));
    }

    public boolean getCloudOssInfo(String devId, String token, String userName) {
        return request("getCloudOssInfo", params(token, userName, "deviceId", devId), GetCloudOssInfoResult::new);
    }

    public boolean getCloudVideoList(String devId, long startTime, long endTime, String token, String userName) {
        return request("getCloudVideoList", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), plain(PlatResult.PlatCmd.getCloudVideoList));
    }

    public boolean getCloudAlarmList(String devId, long startTime, long endTime, String token, String userName) {
        return request("getCloudAlarmList", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), plain(PlatResult.PlatCmd.getCloudAlarmList));
    }

    /**
     * Same action and fields as getAllCloudAlarmVideoList; only the PlatCmd differs
     * (getCloudAlarmVideoListByTime), so callbacks can tell the two apart.
     */
    public boolean getCloudAlarmVideoList(String devId, long startTime, long endTime, String token, String userName) {
        return request("getCloudAlarmVideoList", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), (code, body) ->
                new GetCloudAlarmVideoListResult(PlatResult.PlatCmd.getCloudAlarmVideoListByTime, code, body));
    }

    /**
     * Tagged getAllCloudAlarmVideoList; the request sent is the same as getCloudAlarmVideoList's.
     */
    public boolean getAllCloudAlarmVideoList(String devId, long startTime, long endTime, String token, String userName) {
        return request("getCloudAlarmVideoList", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), (code, body) ->
                new GetCloudAlarmVideoListResult(PlatResult.PlatCmd.getAllCloudAlarmVideoList, code, body));
    }

    public boolean getLastCloudVideo(String devId, long startTime, long endTime, String token, String userName) {
        return request("getLastCloudVideo", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), plain(PlatResult.PlatCmd.getLastCloudVideo));
    }

    public boolean getLastCloudAlarm(String devId, long startTime, long endTime, String token, String userName) {
        return request("getLastCloudAlarm", params(token, userName, "deviceId", devId, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime)), plain(PlatResult.PlatCmd.getLastCloudAlarm));
    }

    /**
     * type and the time range are copied into the result, so the callback knows which query the
     * list answers.
     */
    public boolean getPlayFileList(String devId, final int type, final long startTime, final long endTime, String token, String userName) {
        return request("getPlayFileList", params(token, userName, "deviceId", devId, "type", String.valueOf(type),
                "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime)), (code, body) ->
                new GetCloudPlayFileListResult(code, body, type, startTime, endTime));
    }

    /**
     * Same server action as getPlayFileList, but it sends maxCount in place of endTime, and the
     * result gets an endTime of 0.
     */
    public boolean getPlayFileListAfterTime(String devId, final int type, final long startTime, int maxCount, String token, String userName) {
        return request("getPlayFileList", params(token, userName, "deviceId", devId, "type", String.valueOf(type),
                "startTime", String.valueOf(startTime), "maxCount", String.valueOf(maxCount)), (code, body) ->
                new GetCloudPlayFileListResult(code, body, type, startTime, 0));
    }

    /**
     * Sends only the token and user name.
     */
    public boolean getPlan(String token, String userName) {
        return request("getPlan", params(token, userName), GetPlanResult::new);
    }

    public boolean freePlan(String devId, String token, String userName) {
        return request("freePlan", params(token, userName, "deviceId", devId), FreePlanResult::new);
    }

    public boolean freeOrderCreate(String planId, String devId, String token, String userName) {
        return request("freeOrderCreate", params(token, userName, "planId", planId, "deviceId", devId), FreeOrderCreateResult::new);
    }

    public boolean paymentFree(String orderNo, String token, String userName) {
        return request("paymentFree", params(token, userName, "orderNo", orderNo), PaymentFreeResult::new);
    }

    public boolean createOrder(String devId, String planId, String type, String subType, String token, String userName) {
        return request("createOrder", params(token, userName, "deviceId", devId, "planId", planId, "type", type,
                "subType", subType), CreateOrderResult::new);
    }

    public boolean getAliOrderInfo(String orderNo, String token, String userName) {
        return request("getAliOrderInfo", params(token, userName, "orderNo", orderNo), GetAliOrderInfoResult::new);
    }

    /**
     * Takes userName before token, unlike the other methods; params still puts token first in the
     * form.
     */
    public boolean verifyAliOrder(String contentParams, String memo, String resultStatus, String userName, String token) {
        return request("verifyAliOrder", params(token, userName, "content", contentParams, "memo", memo,
                "resultStatus", resultStatus), VerifyAliOrderResult::new);
    }

    public boolean queryOrder(String orderNo, String token, String userName) {
        return request("queryOrder", params(token, userName, "orderNo", orderNo), QueryOrderResult::new);
    }

    public boolean createWeixinOrder(String orderNo, String token, String userName, String orderNote) {
        return request("createWeixinOrder", params(token, userName, "orderNo", orderNo, "orderNote", orderNote),
                CreateWeixinOrderResult::new);
    }

    public boolean getPaypalToken(String orderNo, String token, String userName) {
        return request("getPaypalToken", params(token, userName, "orderNo", orderNo), GetPaypalTokenResult::new);
    }

    public boolean paypalServerPay(String paypalNonce, String productPrice, String orderNo, String token, String userName) {
        // The price is sent as the given string, unchanged.
        return request("paypalServerPay", params(token, userName, "nonce", paypalNonce, "price", productPrice,
                "orderNo", orderNo), PaypalServerPayResult::new);
    }

    public boolean getCloudstoreService(String devId, String token, String userName) {
        return request("getCloudstoreService", params(token, userName, "deviceId", devId), GetCloudstoreServiceResult::new);
    }

    /**
     * Same fields as getCloudstoreService; only the server action and the result type differ.
     */
    public boolean getCloudCurrentService(String devId, String token, String userName) {
        return request("getCloudCurrentService", params(token, userName, "deviceId", devId), GetCloudCurrentServiceResult::new);
    }
}
