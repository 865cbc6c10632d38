package com.obravia.platform.device.ulife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.GosSessionTest;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevNightSwitchResult;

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
 * A device setting through the SDK's device connection: connect, read the night switch, change
 * it, read it back; the stand-in camera keeps what was set.
 */
@RunWith(RobolectricTestRunner.class)
public class UlifeConnectionTest {

    private final List<DevResult> results = new CopyOnWriteArrayList<>();
    private final List<PlatResult> platResults = new CopyOnWriteArrayList<>();
    private final OnPlatformEventCallback platListener = platResults::add;
    private UlifeConnection connection;

    @Before
    public void setUp() {
        CameraCloud.get().reset();
        CameraCloud.get().addDevice(GosSessionTest.DEVICE);
        Zaldefen.init(RuntimeEnvironment.getApplication(), 1, 0, 1, 1, true);
        GosSession session = GosSession.getSession();
        session.addOnPlatformEventCallback(platListener);
        assertEquals(0, GosSessionTest.signUpAndLogIn(session, platResults));
        session.bindSmartDeviceAns(GosSessionTest.USER, GosSessionTest.DEVICE, true, "Hall", 1, "admin", "", "1");
        assertEquals(0, GosSessionTest.await(platResults, PlatCmd.bindSmartDevice).getResponseCode());

        connection = new UlifeConnection(GosSessionTest.DEVICE, "admin", "", true);
        connection.init();
        connection.setPlatDevOnline(true);
        connection.addOnEventCallbackListener((deviceId, result) -> results.add(result));
    }

    @After
    public void tearDown() {
        connection.release();
        GosSession.getSession().removeOnPlatformEventCallback(platListener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsAndChangesTheNightSwitch() {
        connection.connect(0);
        assertEquals(0, ((ConnectResult) await(DevCmd.connect)).getConnectStatus());

        connection.getDevNightSwitch(0);
        assertEquals(0, ((GetDevNightSwitchResult) await(DevCmd.getDevNightSwitch)).getDayNight());

        connection.setDevNightSwitch(0, 0, 1);
        assertEquals(0, await(DevCmd.setDevNightSwitch).getResponseCode());

        connection.getDevNightSwitch(0);
        GetDevNightSwitchResult changed = (GetDevNightSwitchResult) await(DevCmd.getDevNightSwitch);
        assertEquals(0, changed.getAuto());
        assertEquals(1, changed.getDayNight());
    }

    private DevResult await(DevCmd cmd) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DevResult result : results) {
                if (result.getDevCmd() == cmd) {
                    results.remove(result);
                    return result;
                }
            }
            Thread.yield();
        }
        throw new AssertionError("no " + cmd + " result");
    }
}
