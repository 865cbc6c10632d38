package android.goscam.smartconn;

import android.app.Activity;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import java.util.List;

/**
 * Stand-in for the camera vendor's smart Wi-Fi setup (android.goscam.smartconn, no public
 * artifact). Instead of broadcasting the Wi-Fi settings into the air, it looks for the camera on
 * the local network through the app's LAN SDK, gives it the settings there and reports the match;
 * a camera not found in the time given times out.
 */
public class SmartConnection {

    private static final int SEARCH_MS = 2000;

    private final int module;
    private SmartConfig config;
    private Thread thread;

    private SmartConnection(int module) {
        this.module = module;
    }

    public static SmartConnection select(int module) {
        return new SmartConnection(module);
    }

    public SmartConfig getConfig() {
        return config;
    }

    public void config(SmartConfig config) {
        this.config = config;
    }

    public synchronized void start(Activity activity, final String uid, final int timeoutSec,
                                   final SmartConnectionCallback callback) {
        if (thread != null || config == null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                long end = start + timeoutSec * 1000L;
                while (!Thread.currentThread().isInterrupted() && System.currentTimeMillis() < end) {
                    List<LanDevice> devices = LanConnection.searchLanDevice(DevType.ALL, SEARCH_MS);
                    for (LanDevice device : devices) {
                        if (device.szDevID != null && device.szDevID.equals(uid)
                                && device.getConnection().setDeviceWifiSyn(config.ssid, config.pwd, 0)) {
                            callback.onSmartConnectionMatched(uid, true, System.currentTimeMillis() - start, 0);
                            return;
                        }
                    }
                    try {
                        Thread.sleep(SEARCH_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!Thread.currentThread().isInterrupted()) {
                    callback.onSmartConnectionTimeout(uid);
                }
            }
        }, "SmartConnection-" + module);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void release() {
        stop();
        config = null;
    }

    public interface SmartConnectionCallback {
        void onSmartConnectionMatched(String uid, boolean plugged, long timeMs, int ybind);

        void onSmartConnectionTimeout(String uid);
    }
}
