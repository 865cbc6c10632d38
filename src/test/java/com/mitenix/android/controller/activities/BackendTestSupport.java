package com.mitenix.android.controller.activities;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitenix.android.R;
import com.mitenix.android.utils.CIWAOAPP;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the real-estate tests share: the backend stand-in (one per test run, which the app is
 * pointed at through its setting) and waiting for its answers on the main looper.
 */
final class BackendTestSupport {

    private static BackendServer server;

    private BackendTestSupport() {
    }

    /** Starts the stand-in server once; the app started after it talks to it. */
    static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.startForApp();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * The server, emptied for the test, with the running app pointed at it: Robolectric makes the
     * app before a test class is loaded in its sandbox, so a test's own server is told to the app
     * here (from @Before).
     */
    static BackendServer serverForApp() {
        BackendServer backendServer = server();
        backendServer.reset();
        CIWAOAPP.pointServerUrlsAt(backendServer.baseUrl());
        return backendServer;
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for the server's answer");
            }
            Thread.sleep(20);
        }
    }

    /** Posts the form to the server as the app does; returns the server's answer. */
    static JsonObject post(BackendServer server, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + BackendServer.PATH_INDEX).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The message of the app's alert dialog (CustomDialog) shown last, or null. */
    static String lastAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.tv_alert_message);
        return message == null ? null : message.getText().toString();
    }
}
