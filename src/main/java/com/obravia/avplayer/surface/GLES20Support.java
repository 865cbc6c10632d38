/*
 * Reports whether the device declares OpenGL ES 2.0 or newer, and builds a dialog that ends the
 * activity when video cannot be drawn. The two static methods share no state, and either can be
 * called alone.
 */
package com.obravia.avplayer.surface;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;

/**
 * Checks that the phone can run the OpenGL ES 2.0 renderer the players draw with.
 */
public class GLES20Support {

    public static boolean detectOpenGLES20(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its high 16 bits and the minor version in its
        // low 16 bits, so 0x20000 is 2.0 and 0x30000 also passes. A missing service or
        // configuration counts as no support.
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    /**
     * The dialog cannot be cancelled, so Back or a tap outside it does not close it; pressing OK
     * finishes the activity that was passed in.
     */
    public static Dialog getNoSupportGLES20Dialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("This phone does not support OpenGL ES 2.0, so video cannot be shown.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }
}
