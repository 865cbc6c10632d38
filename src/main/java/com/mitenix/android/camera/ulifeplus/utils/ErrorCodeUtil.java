package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.UlifeplusApp;

/**
 * The text shown for an error code of the platform or a device: the string "error_code_N" for
 * code -N (or N) where the app has one, else the general failure text with the code.
 */
public class ErrorCodeUtil {

    public static String handlePlatResultCode(int code) {
        Context context = UlifeplusApp.getUlifePlusContext();
        int id = context.getResources().getIdentifier("error_code_" + Math.abs(code), "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return context.getString(R.string.request_failed) + " (" + code + ")";
    }

    /**
     * Text for a failed TF-card recording setting.
     */
    public static String getSetRecordErrorMsgByCode(int code) {
        Context context = UlifeplusApp.getUlifePlusContext();
        int id = context.getResources().getIdentifier("error_code_" + Math.abs(code), "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        return context.getString(R.string.set_failed);
    }
}
