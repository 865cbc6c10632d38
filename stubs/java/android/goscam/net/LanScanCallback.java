package android.goscam.net;

/**
 * Stand-in for the camera vendor's LAN scan callback (android.goscam.net, no public artifact).
 */
public interface LanScanCallback {
    void onLanScanCallback(String uid, String ip, long ms, int tag);
}
