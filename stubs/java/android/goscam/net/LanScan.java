package android.goscam.net;

import android.content.Context;

/**
 * Stand-in for the camera vendor's LAN scan SDK (android.goscam.net, no public artifact).
 * checkValidApp is the vendor's app check: no key exists here, so it always refuses.
 */
public class LanScan {

    public static boolean checkValidApp(Context context) {
        return false;
    }
}
