package android.goscam.net;

import android.content.Context;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the camera vendor's LAN scan SDK (android.goscam.net, no public artifact): while
 * started it searches the local network every 2 s through the app's LAN SDK and reports each
 * camera found to the callbacks. checkValidApp is the vendor's app check: no key exists here, so
 * it always refuses.
 */
public class LanScan {

    private static final int SEARCH_MS = 2000;
    private static LanScan instance;

    private final List<LanScanCallback> callbacks = new CopyOnWriteArrayList<>();
    private Thread scanThread;

    public static boolean checkValidApp(Context context) {
        return false;
    }

    public static synchronized LanScan getInstance() {
        if (instance == null) {
            instance = new LanScan();
        }
        return instance;
    }

    public void addCallback(LanScanCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LanScanCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized void start() {
        if (scanThread != null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    List<LanDevice> devices = LanConnection.searchLanDevice(DevType.ALL, SEARCH_MS);
                    for (LanDevice device : devices) {
                        for (LanScanCallback callback : callbacks) {
                            callback.onLanScanCallback(device.szDevID, "", System.currentTimeMillis() - startTime, 0);
                        }
                    }
                    try {
                        Thread.sleep(SEARCH_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "LanScan");
        scanThread.setDaemon(true);
        scanThread.start();
    }

    public synchronized void stop() {
        if (scanThread != null) {
            scanThread.interrupt();
            scanThread = null;
        }
    }

    public void release() {
        stop();
        callbacks.clear();
    }
}
