package android.goscam.qrcode;

import android.app.Application;

/**
 * Stand-in for the camera vendor's QR code SDK (android.goscam.qrcode, no public artifact).
 * checkValidApp is the vendor's app check: no key exists here, so it always refuses.
 */
public class QRCodec {

    public static boolean checkValidApp(Application app) {
        return false;
    }
}
