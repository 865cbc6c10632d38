package com.mitenix.android.ttlock.sp;

import android.content.Context;

/**
 * Keeps the lock-cloud login (access token and open id) in the app's preferences.
 */
public class MyPreference {
    private static final String PREF_NAME = "ttlock";

    public static final String ACCESS_TOKEN = "access_token";
    public static final String OPEN_ID = "openid";

    public static void putStr(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStr(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
