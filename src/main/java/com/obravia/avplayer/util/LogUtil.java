package com.obravia.avplayer.util;

import android.util.Log;

/**
 * Player log helper; quiet unless isPrint is set.
 */
public class LogUtil {
    public static boolean isPrint = false;

    public static void D(String tag, String msg) {
        if (isPrint) Log.d(tag, String.valueOf(msg));
    }
}
