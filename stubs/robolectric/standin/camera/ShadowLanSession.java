package standin.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaldefen.lan.jni.LanSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native LAN SDK behind LanSession (libLanSDK, not obtainable): the local
 * network holds the cameras CameraCloud marks onLan; a camera given Wi-Fi settings keeps the SSID
 * and answers on the PM channel (101).
 */
@Implements(LanSession.class)
public class ShadowLanSession {

    private static final int PM_CHANNEL = 101;
    private static final int EVENT_SET_WIFI = 1;

    @RealObject
    private LanSession real;

    @Implementation
    protected static int NativeInit(boolean debugEnable) {
        return 0;
    }

    @Implementation
    protected static String NativeSearchDevice(int devType, int timeoutMs) {
        JsonArray list = new JsonArray();
        for (CameraCloud.Device d : CameraCloud.get().devices()) {
            if (d.onLan) {
                JsonObject item = new JsonObject();
                item.addProperty("szDevID", d.id);
                list.add(item);
            }
        }
        return list.toString();
    }

    @Implementation
    protected int NativeSetDeviceWifi(String devId, String ssid, String password, int mode) {
        CameraCloud.Device d = CameraCloud.get().device(devId);
        if (d == null || !d.onLan) {
            return -1;
        }
        synchronized (CameraCloud.get()) {
            d.settings.addProperty("a_SSID", ssid);
        }
        real.EventCallBack(PM_CHANNEL, EVENT_SET_WIFI, 0, "{\"szDevID\":\"" + devId + "\"}");
        return 0;
    }
}
