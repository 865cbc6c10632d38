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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the camera maker's cloud-storage and payment server (GosCloud's HTTP server, not
 * obtainable), on 127.0.0.1: it sells plans, keeps each device's subscription and each order. A
 * request is a form POST to baseUrl() + action signed with the token CameraCloud handed out at
 * login; the answer is {"code":"0","data":...} or {"code":"<failure>"}. Billing is not done here:
 * an order is never paid by the app's requests (PayPal, Alipay and the server check answer
 * "not paid"); only a test may mark one paid (markPaid). A free plan is given once per device.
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

    private CloudStorage() throws IOException {
        addPlan(plan("m7", "2.99", "3.99", "30", "7"));
        addPlan(plan("m30", "5.99", "5.99", "30", "30"));
        addPlan(plan("y30", "59.99", "71.88", "365", "30"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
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
        String action = path.substring(path.lastIndexOf('/') + 1);
        JsonObject reply = handle(action, form(readAll(exchange.getRequestBody())));
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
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
