package android.goscam.qrcode;

import android.app.Application;
import android.net.Uri;

/**
 * Stand-in for the camera vendor's QR code SDK (android.goscam.qrcode, no public artifact).
 * checkValidApp is the vendor's app check: no key exists here, so it always refuses.
 * The QR texts are this stand-in's own: a query string such as
 * "uid=...&type=...&module=...&flags=..." for a device's label, "uid=...&ssid=...&pwd=..." for
 * the Wi-Fi code a camera scans, and "uid=...&user=...&flags=64" for a shared device.
 * flags bits: 1 AP, 2 Ethernet, 4 scans a Wi-Fi code, 8 smart Wi-Fi, 16 voice, 32 factory
 * production code, 64 shared by its owner, 128 supports hard unbind.
 */
public class QRCodec {

    public String szDevID;
    public int c_device_type;
    private int smartWifiModule;
    private int flags;

    public static boolean checkValidApp(Application app) {
        return false;
    }

    /** The code's content, or null when it is not a device code. */
    public static QRCodec newRecognizedQRC(String text) {
        if (text == null) {
            return null;
        }
        Uri uri = Uri.parse("qrc://d/?" + text);
        String uid = uri.getQueryParameter("uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        QRCodec codec = new QRCodec();
        codec.szDevID = uid;
        codec.c_device_type = toInt(uri.getQueryParameter("type"));
        codec.smartWifiModule = toInt(uri.getQueryParameter("module"));
        codec.flags = toInt(uri.getQueryParameter("flags"));
        return codec;
    }

    public static String getSmartCfgQRTextV1(String uid, String ssid, String psw) {
        return "uid=" + Uri.encode(uid) + "&ssid=" + Uri.encode(ssid) + "&pwd=" + Uri.encode(psw);
    }

    public static String getSharingQRTextV1(String uid, String userName, String userPsw) {
        return "uid=" + Uri.encode(uid) + "&user=" + Uri.encode(userName) + "&flags=64";
    }

    public int getSmartWifiModule() {
        return smartWifiModule;
    }

    public boolean hasAp() {
        return (flags & 1) != 0;
    }

    public boolean hasEthernetSlot() {
        return (flags & 2) != 0;
    }

    public boolean hasScanQrConWifi() {
        return (flags & 4) != 0;
    }

    public boolean hasSmartWifi() {
        return (flags & 8) != 0;
    }

    public boolean hasVoice() {
        return (flags & 16) != 0;
    }

    public boolean isFactoryProduction() {
        return (flags & 32) != 0;
    }

    public boolean isIPCSharing() {
        return (flags & 64) != 0;
    }

    public boolean isSupportHardUnbind() {
        return (flags & 128) != 0;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "QRCodec [szDevID=" + szDevID + ", c_device_type=" + c_device_type + ", flags=" + flags + "]";
    }
}
