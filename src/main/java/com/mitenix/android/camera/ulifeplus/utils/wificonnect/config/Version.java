/*
 * Reads the device's API level once, at class load, into the SDK constant.
 */
package com.mitenix.android.camera.ulifeplus.utils.wificonnect.config;

import android.os.Build;

import java.lang.reflect.Field;

public class Version {

    public static final int SDK = get();

    private static int get() {
        int sdk;
        try {
            Field field = Build.VERSION.class.getField("SDK_INT");
            sdk = field.getInt(null);
        }catch (NoSuchFieldException e){
            // Older platforms lack SDK_INT, so parse the string SDK field instead.
            sdk = Integer.valueOf(Build.VERSION.SDK);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        return sdk;
    }
}
