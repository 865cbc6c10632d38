package com.obravia.platform.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.CameraCloud;

/**
 * The account and device-list jobs through the SDK's GosSession, answered by the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class GosSessionTest {

    public static final String DEVICE = "A99762101001234";
    public static final String USER = "ann@example.com";
    public static final String PASSWORD = "Passw0rd1";

    private final List<PlatResult> results = new CopyOnWriteArrayList<>();
    private final OnPlatformEventCallback listener = results::add;
    private GosSession session;

    @Before
    public void setUp() {
        CameraCloud.get().reset();
        CameraCloud.get().addDevice(DEVICE);
        Zaldefen.init(RuntimeEnvironment.getApplication(), 1, 0, 1, 1, true);
        session = GosSession.getSession();
        session.addOnPlatformEventCallback(listener);
    }

    @After
    public void tearDown() {
        session.removeOnPlatformEventCallback(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userSignsUpLogsInBindsADeviceAndFindsItInTheList() {
        assertEquals(0, signUpAndLogIn(session, results));

        session.bindSmartDeviceAns(USER, DEVICE, true, "Front door", 1, "admin", "", session.getAreaId());
        assertEquals(0, await(results, PlatCmd.bindSmartDevice).getResponseCode());

        session.getDeviceListAns(USER);
        GetDeviceListResult list = (GetDeviceListResult) await(results, PlatCmd.getDeviceList);
        assertEquals(1, list.getDeviceEntityList().size());
        DeviceEntity device = list.getDeviceEntityList().get(0);
        assertEquals(DEVICE, device.deviceId);
        assertEquals("Front door", device.deviceName);
    }

    @Test
    public void loginWithAWrongPasswordIsRefusedAndTakesNoSession() {
        signUp(session, results);
        String sessionBefore = session.getSessionId();

        session.loginAns(USER, "Wrong0pass");
        assertEquals(CameraCloud.WRONG_PASSWORD, await(results, PlatCmd.login).getResponseCode());
        assertEquals(sessionBefore, session.getSessionId());
    }

    /** Gets the server addresses and registers USER. */
    public static void signUp(GosSession session, List<PlatResult> results) {
        session.appGetBSAddress("", "");
        assertEquals(0, await(results, PlatCmd.appGetBSAddress).getResponseCode());
        session.registAns(1, 2, USER, PASSWORD, "", USER, "", "");
        assertEquals(0, await(results, PlatCmd.regist).getResponseCode());
    }

    /** Registers USER and logs in; returns the login's code. */
    public static int signUpAndLogIn(GosSession session, List<PlatResult> results) {
        signUp(session, results);
        session.loginAns(USER, PASSWORD);
        return await(results, PlatCmd.login).getResponseCode();
    }

    /** Waits (up to 5 s) for the next result of cmd that reached the listener on the main thread. */
    public static PlatResult await(List<PlatResult> results, PlatCmd cmd) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PlatResult result : results) {
                if (result.getPlatCmd() == cmd) {
                    results.remove(result);
                    return result;
                }
            }
            Thread.yield();
        }
        throw new AssertionError("no " + cmd + " result");
    }
}
