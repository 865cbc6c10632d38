package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the camera maker's host of sample streams (the VR demo screen downloads a fisheye
 * sample from it; not obtainable), on 127.0.0.1: it serves the files it holds by path, 404 for
 * any other. It holds the two VR samples the demo names, each some seconds of a stand-in camera's
 * stream (StandInFrames, kept one after another).
 */
public final class SampleStreams {

    public static final String VR360 = "/H264/kk_stream_chn0_5.h264";
    public static final String VR180 = "/H264/stream_chn0_1.h264";
    private static final int SECONDS = 3;

    private static SampleStreams instance;

    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();

    private SampleStreams() throws IOException {
        files.put(VR360, stream(SECONDS));
        files.put(VR180, stream(SECONDS));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static synchronized SampleStreams get() {
        if (instance == null) {
            try {
                instance = new SampleStreams();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Where the app's sample host setting points (no trailing "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private static byte[] stream(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < seconds * StandInFrames.FPS; i++) {
            byte[] frame = StandInFrames.videoFrame(i);
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = file(exchange.getRequestURI().getPath());
        if (body == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
