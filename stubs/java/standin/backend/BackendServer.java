// Stand-in for the app's backend (index.php, upload.php, androidNotification/register.php of the
// app's own server), which cannot be had: a small HTTP server on 127.0.0.1 that keeps its data in
// memory and answers each action from what it was sent.
package standin.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * The server: one HTTP context per path of the app's server, each dispatching the posted
 * "action" field to the handler registered for it (see {@link #registerAreas}).
 * <p>
 * Start it with {@link #start(int)} (port 0 picks a free one) and point the app at
 * {@link #baseUrl()} by the system property {@value #URL_PROPERTY}, which the app reads at start;
 * or run {@link #main} to serve on a port from the command line.
 */
public final class BackendServer {

    /** The system property holding the base URL the app's server URLs are pointed at. */
    public static final String URL_PROPERTY = "backend.url";

    public static final String PATH_INDEX = "/index.php";
    public static final String PATH_UPLOAD = "/upload.php";
    public static final String PATH_NOTIFICATION_DEVICE = "/androidNotification/register.php";
    /** Where the app fetches uploaded narrations by their file name (the audio storage host). */
    public static final String PATH_AUDIOS = "/images/audios/";

    private final HttpServer server;
    private volatile BackendState state = new BackendState();
    private final Actions actions = new Actions();

    private BackendServer(int port) throws IOException {
        registerAreas(actions);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (final String path : actions.paths()) {
            server.createContext(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(path, exchange);
                }
            });
        }
        server.createContext(PATH_AUDIOS, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serveUpload(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The areas of the server; each area registers its own actions here. */
    private static void registerAreas(Actions actions) {
        AccountActions.register(actions);
        DeviceActions.register(actions);
        BuyerActions.register(actions);
        RealtorActions.register(actions);
        CallActions.register(actions);
        AdminActions.register(actions);
        OutsideHosts.register(actions);
        LockActions.register(actions);
        CameraActions.register(actions);
        LockCloud.register(actions);
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Starts a server on a free port and points the app at it (system property {@value #URL_PROPERTY}). */
    public static BackendServer startForApp() throws IOException {
        BackendServer backendServer = start(0);
        System.setProperty(URL_PROPERTY, backendServer.baseUrl());
        return backendServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public BackendState state() {
        return state;
    }

    /** Forgets everything the server was told: it starts again empty (for each test). */
    public void reset() {
        state = new BackendState();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(String path, HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Request request = Request.read(path, exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            ActionHandler handler = actions.find(path, request.field("action"));
            if (handler == null) {
                status = 400;
                reply = Replies.fail("Unknown action: " + request.field("action"));
            } else {
                BackendState current = state;
                synchronized (current) {
                    reply = handler.handle(request, current);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = Replies.fail("Server error: " + e);
        }
        boolean raw = reply.has(Replies.RAW_BODY);
        byte[] body = (raw ? reply.get(Replies.RAW_BODY).getAsString() : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? reply.get(Replies.RAW_TYPE).getAsString() + "; charset=utf-8"
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream outputStream = exchange.getResponseBody();
        outputStream.write(body);
        outputStream.close();
    }

    /** Sends back an uploaded file by the name after {@value #PATH_AUDIOS}; 404 when none was uploaded. */
    private void serveUpload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH_AUDIOS.length());
        byte[] file;
        BackendState current = state;
        synchronized (current) {
            file = current.uploads.get(name);
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        if (file != null) {
            OutputStream outputStream = exchange.getResponseBody();
            outputStream.write(file);
            outputStream.close();
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return outputStream.toByteArray();
    }

    /** Serves on the given port (default 8080) until stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer backendServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backendServer.baseUrl());
    }
}
