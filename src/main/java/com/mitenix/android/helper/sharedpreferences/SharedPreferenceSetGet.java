/*
 * Wraps one private SharedPreferences file with typed get/set pairs for strings, booleans and
 * ints, plus removal of a key. Every method goes through preferences(), which opens the file once
 * and caches it. Every write ends in apply(), so it is saved to disk in the background while reads
 * on the same store see it at once.
 */
package com.mitenix.android.helper.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: flags, stored server responses (as JSON strings) and the user type.
 */
public class SharedPreferenceSetGet {

    /**
     * Every instance opens this same file, so keys written by different screens share one
     * namespace and must not collide.
     */
    private static final String PREFERENCE_NAME = "mitenix_preferences";

    private final Context context;
    private SharedPreferences preferences;

    /**
     * Screens make their store in a field initializer, before their context is attached, so the
     * preferences are opened on first use.
     */
    public SharedPreferenceSetGet(Context context) {
        this.context = context;
    }

    /**
     * Needs a context able to open preferences at the moment of the first call, not at
     * construction.
     */
    private SharedPreferences preferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void setResponse(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getResponse(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * Login and registration flags are ordinary boolean entries; only the key tells them apart
     * from any other flag.
     */
    public void setLoginFlag(String key, boolean value) {
        setBooleanFlag(key, value);
    }

    public boolean getLoginFlag(String key, boolean defaultValue) {
        return getBooleanFlag(key, defaultValue);
    }

    public void setRegistrationFlag(String key, boolean value) {
        setBooleanFlag(key, value);
    }

    public boolean getRegistrationFlag(String key, boolean defaultValue) {
        return getBooleanFlag(key, defaultValue);
    }

    public void setBooleanFlag(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanFlag(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /**
     * Stored as an int, so reading the same key with getBooleanFlag or getResponse throws
     * ClassCastException; each key must keep one type.
     */
    public void setUSerType(String key, int userType) {
        preferences().edit().putInt(key, userType).apply();
    }

    public int getUserType(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    /**
     * Removes just this key; other entries in the file stay.
     */
    public void clear(String key) {
        preferences().edit().remove(key).apply();
    }
}
