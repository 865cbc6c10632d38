package com.mitenix.android.camera;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.data.PlatModule;
import com.mitenix.android.camera.ulifeplus.data.cloud.GosCloud;
import com.mitenix.android.camera.ulifeplus.manager.DeviceManager;
import com.mitenix.android.camera.ulifeplus.ui.login.LoginActivityCM;
import com.mitenix.android.camera.ulifeplus.ui.main.MainActivityCM;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;

import com.google.gson.JsonObject;
import com.mitenix.android.helper.sharedpreferences.SharedPreferenceSetGet;
import com.mitenix.android.utils.CIWAOAPP;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;
import standin.camera.CameraCloud;
import standin.camera.CloudStorage;
import standin.camera.SampleStreams;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the camera tests share: the app's backend stand-in (pointed at through the app's setting),
 * a fresh camera cloud, the permissions the camera screens ask for, a signed-in realtor with a
 * paid property (test data), and waiting for the stand-ins' answers on the main looper.
 */
public final class CameraTestSupport {

    private static BackendServer server;

    private CameraTestSupport() {
    }

    public static synchronized BackendServer serverForApp() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        CIWAOAPP.pointServerUrlsAt(server.baseUrl());
        CameraCloud.get().reset();
        CloudStorage.get().reset();
        CIWAOAPP.pointCameraServersAt(CloudStorage.get().baseUrl(), SampleStreams.get().baseUrl());
        forgetEarlierScreens();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        return server;
    }

    /**
     * The platform module outlives a test (a static singleton) and still hands events to the
     * presenters of the screens earlier tests opened: a new one is made for this test.
     */
    private static void forgetEarlierScreens() {
        try {
            Field module = PlatModule.class.getDeclaredField("mPlatModule");
            module.setAccessible(true);
            Object old = module.get(null);
            if (old != null) {
                GosSession.getSession().removeOnPlatformEventCallback((OnPlatformEventCallback) old);
                module.set(null, null);
            }
            Field firstLogin = PlatModule.class.getDeclaredField("isFirstLogin");
            firstLogin.setAccessible(true);
            firstLogin.set(null, true);
            Field cloud = GosCloud.class.getDeclaredField("sCloud");
            cloud.setAccessible(true);
            cloud.set(null, null);
            DeviceManager.getInstance().clearDeviceList();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A realtor signed in to the app with one paid property, which the property screens have
     * loaded; returns the property.
     */
    public static JsonObject realtorWithPaidProperty(BackendServer server) {
        String userId = server.state().newUserId();
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("authId", "token" + userId);
        user.addProperty("type", "2");
        user.addProperty("email", "realtor" + userId + "@example.com");
        server.state().users.put(userId, user);

        String propertyId = server.state().realEstate.newPropertyId();
        JsonObject property = new JsonObject();
        property.addProperty("property_id", propertyId);
        property.addProperty("realtor_id", userId);
        property.addProperty("address", "12 Elm Street");
        property.addProperty("city", "Springfield");
        property.addProperty("state", "IL");
        property.addProperty("zipcode", "62701");
        property.addProperty("paid", "1");
        server.state().realEstate.properties.put(propertyId, property);

        SharedPreferenceSetGet prefs = new SharedPreferenceSetGet(RuntimeEnvironment.getApplication());
        prefs.setResponse("UserInfoData", user.toString());
        prefs.setResponse("AddNewProperty", property.toString());
        return property;
    }

    /** Whether the backend lists the camera at the property (read under the server's lock). */
    public static boolean installedAt(JsonObject property, String camera) {
        synchronized (server.state()) {
            return property.toString().contains(camera);
        }
    }

    /** The camera-cloud account of the property (the name ZaldefenManager gives it). */
    public static String cameraUser(JsonObject property) {
        return "cw_" + property.get("property_id").getAsString() + "@camera-accounts.example";
    }

    /** Registers a camera-cloud account directly with the platform. */
    public static void cameraAccount(String user, String password) throws Exception {
        GosSession session = GosSession.getSession();
        List<PlatResult> results = new CopyOnWriteArrayList<>();
        OnPlatformEventCallback listener = results::add;
        session.addOnPlatformEventCallback(listener);
        session.appGetBSAddress("", "");
        awaitResult(results, PlatResult.PlatCmd.appGetBSAddress);
        session.registAns(1, 2, user, password, "", user, "", "");
        if (awaitResult(results, PlatResult.PlatCmd.regist).getResponseCode() != 0) {
            throw new AssertionError("camera account not made");
        }
        session.removeOnPlatformEventCallback(listener);
    }

    /** The first result of cmd that reached the listener on the main thread. */
    private static PlatResult awaitResult(List<PlatResult> results, PlatResult.PlatCmd cmd) throws Exception {
        waitUntil(() -> results.stream().anyMatch(r -> r.getPlatCmd() == cmd));
        return results.stream().filter(r -> r.getPlatCmd() == cmd).findFirst().get();
    }

    /**
     * A realtor's paid property whose camera account owns the camera, logged in, with the camera in
     * the device list. Returns the property.
     */
    public static JsonObject ownerWithCameraInList(String camera) throws Exception {
        return ownerWithCameraInList(camera, 1);
    }

    /** The same with a device of the given type (1 camera, 2 NVR, 3 and 4 VR cameras). */
    public static JsonObject ownerWithCameraInList(String camera, int type) throws Exception {
        JsonObject property = realtorWithPaidProperty(serverForApp());
        String user = cameraUser(property);
        cameraAccount(user, "Passw0rd1");
        CameraCloud.get().addDevice(camera).owner = user;
        CameraCloud.get().device(camera).type = type;
        Activity login = logIn(user, "Passw0rd1");
        waitUntil(() -> nextScreen(login) != null);
        Robolectric.buildActivity(MainActivityCM.class).create().start().resume();
        waitUntil(() -> DeviceManager.getInstance().findDeviceById(camera) != null);
        return property;
    }

    /** Taps the only device in the device list; returns the screen it starts. */
    public static android.content.Intent tapInDeviceList() throws Exception {
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class).setup().get();
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        clearStartedScreens();
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Types the account into the camera login screen and taps login. */
    public static LoginActivityCM logIn(String user, String password) {
        LoginActivityCM activity = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_userName)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** Runs the main looper until the condition holds (a stand-in's answer has been handled). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for the stand-ins' answer");
            }
            Thread.sleep(20);
        }
    }

    /** Forgets the screens started so far, so the next one started can be told apart. */
    public static void clearStartedScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The class name of the next screen the activity started, or null. */
    public static String nextScreen(Activity activity) {
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Two quick taps on the view, as a double tap. */
    public static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
