package com.obravia.platform.device.util;

import android.util.Log;

/**
 * SDK log helper; isPrint is switched by Zaldefen.setDebugenble together with the native log.
 */
public class LogUtil {
	public static boolean isPrint = false;

	public static void d(String tag, String msg) {
		if (isPrint) Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isPrint) Log.e(tag, String.valueOf(msg));
	}
}
