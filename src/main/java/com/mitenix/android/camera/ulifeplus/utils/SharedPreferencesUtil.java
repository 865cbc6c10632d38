/*
 * Reads and writes typed values in one private preferences file. Every accessor goes through sp(),
 * which uses the context given to setContext, or the application context when none has been set.
 * Writes use apply(), so the value is in memory at once and reaches disk in the background.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitenix.android.camera.ulifeplus.UlifeplusApp;

/**
 * The camera part's preferences. UlifeplusApp hands over the context in attachBaseContext; until
 * it has, the camera part's application context is used.
 */
public class SharedPreferencesUtil {

    /**
     * Renaming this file name would leave every saved value behind in the old file.
     */
    private static final String FILE_NAME = "ulifeplus_sp";

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    private static SharedPreferences sp() {
        // getSharedPreferences returns the same object for a file name within a process, so
        // fetching it on each access does not reload the file.
        Context context = sContext != null ? sContext : UlifeplusApp.getUlifePlusContext();
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // A read made right after this call already sees the new value, even before the disk write
        // finishes.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static class SpreContant {
        public static final String SP_USER_NAME = "SP_USER_NAME";
        public static final String SP_SAVE_PSW = "SP_SAVE_PSW";
        public static final String SP_SAVE_TIME = "SP_SAVE_TIME";
        public static final String SP_IS_SAVE = "SP_IS_SAVE";
        public static final String SP_IS_LOGOUT = "SP_IS_LOGOUT";
        /**
         * The stored key text differs from the constant's name. Changing either string orphans any
         * values already saved under the old key.
         */
        public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE_NAME";
        public static final String SP_VERSION_CODE = "SP_VERSION_CODE";
        public static final String SP_CODE_PROMT = "SP_CODE_PROMT";
        public static final String SP_UPDATE_DOWNLOAD_ID = "SP_UPDATE_DOWNLOAD_ID";
        public static final String SP_UPDATE_FILE_MD5 = "SP_UPDATE_FILE_MD5";
    }
}
