package standin.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the camera maker's cloud-storage and payment server (GosCloud's HTTP server, not
 * obtainable), on 127.0.0.1: it sells plans, keeps each device's subscription and each order. A
 * request is a form POST to baseUrl() + action signed with the token CameraCloud handed out at
 * login; the answer is {"code":"0","data":...} or {"code":"<failure>"}. Billing is not done here:
 * an order is never paid by the app's requests (PayPal, Alipay and the server check answer
 * "not paid"); only a test may mark one paid (markPaid). A free plan is given once per device.
 * It is also the object storage of the recordings: a subscribed camera uploads them (upload), the
 * app gets short-lived credentials (getCloudOssInfo), lists them by time and fetches each file with
 * a GET signed with those credentials. The storage SDK signs addresses without a port (80): such
 * addresses on 127.0.0.1 are handed to this server by the JVM's proxy selector.
 */
public final class CloudStorage {

    /** Failure codes the app knows: the device's service ended, the device has none. */
    public static final String EXPIRED = "1200";
    public static final String NO_SERVICE = "1204";
    public static final String NOT_SIGNED_IN = "1001";
    public static final String NOT_PAID = "1300";
    public static final String NO_SUCH_ORDER = "1400";

    private static CloudStorage instance;

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The plans on sale: planId, price, originalPrice, serviceLife (days), dataLife (days). */
    private final Map<String, JsonObject> plans = new LinkedHashMap<>();
    private final JsonObject freePlan = plan("free7", "0", "0", "30", "7");
    private final Set<String> hadFreePlan = new HashSet<>();
    /** The devices' subscriptions (CloudSetMenuInfo fields) by device id. */
    private final Map<String, JsonObject> services = new HashMap<>();
    /** Orders by orderNo: deviceId, planId, user, paid. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int lastOrder;
    /** The recordings by device id, oldest first: startTime, endTime (seconds), alarmType, key. */
    private final Map<String, java.util.List<JsonObject>> recordings = new HashMap<>();
    /** The stored files by key. */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** The storage tokens handed out and when each runs out (seconds). */
    private final Map<String, Long> storageTokens = new HashMap<>();
    private static final String BUCKET = "standin-recordings";
    private static final long TOKEN_SECONDS = 3600;

    private CloudStorage() throws IOException {
        addPlan(plan("m7", "2.99", "3.99", "30", "7"));
        addPlan(plan("m30", "5.99", "5.99", "30", "30"));
        addPlan(plan("y30", "59.99", "71.88", "365", "30"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        final ProxySelector previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equals(uri.getScheme()) && uri.getPort() == -1 && uri.getHost() != null
                        && uri.getHost().endsWith("127.0.0.1")) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()));
                }
                return previous == null ? Collections.singletonList(Proxy.NO_PROXY) : previous.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (previous != null) previous.connectFailed(uri, address, e);
            }
        });
    }

    public static synchronized CloudStorage get() {
        if (instance == null) {
            try {
                instance = new CloudStorage();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Where GosCloud.serverUrl points (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void reset() {
        hadFreePlan.clear();
        services.clear();
        orders.clear();
        recordings.clear();
        objects.clear();
        storageTokens.clear();
    }

    /** For tests only: the device's owner bought the plan and the payment came; returns the order. */
    public synchronized String paidOrder(String deviceId, String planId) {
        CameraCloud.Device device = CameraCloud.get().device(deviceId);
        String orderNo = newOrder(device == null ? null : device.owner, deviceId, planId).get("orderNo").getAsString();
        markPaid(orderNo);
        return orderNo;
    }

    /**
     * The camera uploads a recording of the given seconds from startTime (seconds): one picture of
     * StandInFrames a second. A camera without an active service uploads nothing (returns false).
     */
    public synchronized boolean upload(String deviceId, long startTime, int seconds, int alarmType) {
        JsonObject service = services.get(deviceId);
        if (service == null || service.get("serviceInvalidTime").getAsLong() < now()) return false;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (int i = 0; i < seconds; i++) {
            byte[] frame = StandInFrames.videoFrame(i);
            frame[12] = 1; // frame rate: one a second
            file.write(frame, 0, frame.length);
        }
        String key = deviceId + "/" + startTime + ".rec";
        objects.put(key, file.toByteArray());
        JsonObject recording = new JsonObject();
        recording.addProperty("bucket", BUCKET);
        recording.addProperty("key", key);
        recording.addProperty("startTime", startTime);
        recording.addProperty("endTime", startTime + seconds);
        recording.addProperty("alarmType", alarmType);
        java.util.List<JsonObject> list = recordings.get(deviceId);
        if (list == null) recordings.put(deviceId, list = new java.util.ArrayList<>());
        list.add(recording);
        list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        return true;
    }

    /** A stored recording's file, or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** The orders made, by orderNo (a copy). */
    public synchronized Map<String, JsonObject> orders() {
        return new LinkedHashMap<>(orders);
    }

    public synchronized JsonObject service(String deviceId) {
        return services.get(deviceId);
    }

    /** For tests only: the order counts as paid, and its plan starts for its device. */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        order.addProperty("paid", true);
        start(order.get("deviceId").getAsString(), plans.get(order.get("planId").getAsString()));
    }

    synchronized JsonObject handle(String action, Map<String, String> form) {
        String token = form.get("token");
        String user = token != null && token.startsWith("token-")
                ? CameraCloud.get().userOfSession(token.substring("token-".length())) : null;
        if (user == null) return fail(NOT_SIGNED_IN);
        String deviceId = form.get("deviceId");
        JsonObject order = form.get("orderNo") == null ? null : orders.get(form.get("orderNo"));
        switch (action) {
            case "getCloudSetMenuInfo":
            case "getCloudCurrentService": {
                JsonObject service = services.get(deviceId);
                if (service == null) return fail(NO_SERVICE);
                if (service.get("serviceInvalidTime").getAsLong() < now()) {
                    service.addProperty("status", "0");
                    return action.equals("getCloudSetMenuInfo") ? fail(EXPIRED) : ok(service);
                }
                return ok(service);
            }
            case "getCloudOssInfo": {
                JsonObject service = services.get(deviceId);
                if (service == null) return fail(NO_SERVICE);
                if (service.get("serviceInvalidTime").getAsLong() < now()) return fail(EXPIRED);
                String storageToken = "sts-" + java.util.UUID.randomUUID();
                storageTokens.put(storageToken, now() + TOKEN_SECONDS);
                JsonObject oss = new JsonObject();
                oss.addProperty("endPoint", "http://127.0.0.1");
                oss.addProperty("key", "STS.standin");
                oss.addProperty("secret", "standin-secret");
                oss.addProperty("token", storageToken);
                oss.addProperty("durationSeconds", TOKEN_SECONDS);
                return ok(oss);
            }
            case "getPlayFileList":
            case "getCloudAlarmVideoList": {
                JsonObject service = services.get(deviceId);
                if (service == null) return fail(NO_SERVICE);
                // what is older than the plan keeps recordings is gone
                long kept = now() - service.get("dateLife").getAsLong() * 86400;
                long from = Math.max(Long.parseLong(form.get("startTime")), kept);
                // with maxCount: the next files that start from startTime on; else those overlapping the span
                boolean after = form.get("maxCount") != null;
                long to = after ? Long.MAX_VALUE : Long.parseLong(form.get("endTime"));
                int max = after ? Integer.parseInt(form.get("maxCount")) : Integer.MAX_VALUE;
                JsonArray list = new JsonArray();
                java.util.List<JsonObject> stored = recordings.get(deviceId);
                for (JsonObject r : stored == null ? new java.util.ArrayList<JsonObject>() : stored) {
                    long start = r.get("startTime").getAsLong();
                    long end = r.get("endTime").getAsLong();
                    boolean in = after ? start >= from : end > from && start < to;
                    if (!in || list.size() == max) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("startTime", start);
                    item.addProperty("endTime", end);
                    if (action.equals("getPlayFileList")) {
                        item.add("bucket", r.get("bucket"));
                        item.add("key", r.get("key"));
                    } else {
                        item.add("alarmType", r.get("alarmType"));
                        item.addProperty("picUrl", "");
                    }
                    list.add(item);
                }
                return ok(list);
            }
            case "getCloudstoreService": {
                JsonArray list = new JsonArray();
                if (services.containsKey(deviceId)) list.add(services.get(deviceId));
                return ok(list);
            }
            case "getPlan": {
                JsonArray list = new JsonArray();
                for (JsonObject plan : plans.values()) list.add(plan);
                return ok(list);
            }
            case "freePlan":
                return ok(hadFreePlan.contains(deviceId) ? null : freePlan);
            case "freeOrderCreate":
                if (!freePlan.get("planId").getAsString().equals(form.get("planId")) || hadFreePlan.contains(deviceId)) {
                    return fail(NOT_PAID);
                }
                return ok(newOrder(user, deviceId, form.get("planId")));
            case "paymentFree":
                if (order == null || !order.get("planId").getAsString().equals(freePlan.get("planId").getAsString())) {
                    return fail(NO_SUCH_ORDER);
                }
                order.addProperty("paid", true);
                hadFreePlan.add(order.get("deviceId").getAsString());
                start(order.get("deviceId").getAsString(), freePlan);
                return ok(null);
            case "createOrder":
                if (!plans.containsKey(form.get("planId"))) return fail(NO_SUCH_ORDER);
                return ok(newOrder(user, deviceId, form.get("planId")));
            case "queryOrder": {
                if (order == null) return fail(NO_SUCH_ORDER);
                JsonObject status = new JsonObject();
                status.addProperty("orderNo", order.get("orderNo").getAsString());
                status.addProperty("status", order.get("paid").getAsBoolean() ? "1" : "0");
                return ok(status);
            }
            case "createWeixinOrder": {
                if (order == null) return fail(NO_SUCH_ORDER);
                JsonObject pay = new JsonObject();
                pay.addProperty("appid", "standin-wx");
                pay.addProperty("out_trade_no", order.get("orderNo").getAsString());
                pay.addProperty("partnerid", "standin");
                pay.addProperty("prepayid", "prepay-" + order.get("orderNo").getAsString());
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("noncestr", order.get("orderNo").getAsString());
                pay.addProperty("timestamp", String.valueOf(now()));
                pay.addProperty("sign", "unsigned");
                return ok(pay);
            }
            case "getPaypalToken": {
                if (order == null) return fail(NO_SUCH_ORDER);
                JsonObject paypal = new JsonObject();
                paypal.addProperty("token", "standin-paypal-" + order.get("orderNo").getAsString());
                return ok(paypal);
            }
            case "paypalServerPay":
            case "getAliOrderInfo":
            case "verifyAliOrder":
                // no payment service stands behind this server: nothing is ever paid this way
                return fail(NOT_PAID);
            default:
                return fail(NO_SERVICE);
        }
    }

    private JsonObject newOrder(String user, String deviceId, String planId) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", String.format("SO%08d", ++lastOrder));
        order.addProperty("deviceId", deviceId);
        order.addProperty("planId", planId);
        order.addProperty("user", user);
        order.addProperty("paid", false);
        orders.put(order.get("orderNo").getAsString(), order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", order.get("orderNo").getAsString());
        return data;
    }

    private void start(String deviceId, JsonObject plan) {
        long start = now();
        JsonObject service = new JsonObject();
        service.addProperty("status", "1");
        service.addProperty("dateLife", Integer.parseInt(plan.get("dataLife").getAsString()));
        service.addProperty("startTime", String.valueOf(start));
        service.addProperty("dataExpiredTime", String.valueOf(start + Long.parseLong(plan.get("serviceLife").getAsString()) * 86400));
        service.addProperty("serviceStartTime", start);
        service.addProperty("serviceInvalidTime", start + Long.parseLong(plan.get("serviceLife").getAsString()) * 86400);
        service.addProperty("timeStamp", start);
        services.put(deviceId, service);
    }

    private void addPlan(JsonObject plan) {
        plans.put(plan.get("planId").getAsString(), plan);
    }

    private static JsonObject plan(String id, String price, String originalPrice, String serviceLife, String dataLife) {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", id);
        plan.addProperty("price", price);
        plan.addProperty("originalPrice", originalPrice);
        plan.addProperty("serviceLife", serviceLife);
        plan.addProperty("dataLife", dataLife);
        return plan;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        if (data != null) reply.add("data", data.deepCopy());
        return reply;
    }

    private static JsonObject fail(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            serveObject(exchange, path);
            return;
        }
        String action = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply = handle(action, form(readAll(exchange.getRequestBody())));
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A recording's file: the path ends with its key (with or without the bucket before it) and
     * the query carries a storage token handed out and not run out.
     */
    private void serveObject(HttpExchange exchange, String path) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = form(query == null ? "" : query);
        byte[] body = null;
        int status = 403;
        synchronized (this) {
            Long until = storageTokens.get(params.get("security-token"));
            if (until != null && until >= now()) {
                status = 404;
                for (Map.Entry<String, byte[]> e : objects.entrySet()) {
                    if (path.endsWith("/" + e.getKey())) {
                        body = e.getValue();
                        status = 200;
                    }
                }
            }
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
