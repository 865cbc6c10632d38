package ulife.zaldefen.com.loglib;

import android.util.Log;

/**
 * App-wide log helper. Every call goes to android.util.Log only while debuggable is set, which
 * UlifeplusApp does from the package's debuggable flag.
 */
public class dbg {
    public static boolean debuggable = false;

    private static final String TAG = "dbg";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debuggable) Log.d(tag, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debuggable) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debuggable) Log.e(tag, String.valueOf(msg));
    }

    public static void E(String tag, String msg) {
        e(tag, msg);
    }
}
