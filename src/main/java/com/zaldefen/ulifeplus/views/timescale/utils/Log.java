package com.zaldefen.ulifeplus.views.timescale.utils;

/**
 * Logging of the time-line views, on only in debuggable builds.
 */
public class Log {

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
