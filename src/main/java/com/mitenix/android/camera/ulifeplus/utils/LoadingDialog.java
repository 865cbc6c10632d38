/*
 * Holds at most one progress dialog, in a static field shared by all screens. Each show first
 * dismisses and drops the previous dialog, and disDialog takes it down and clears the field.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the camera screens.
 */
public class LoadingDialog {

    private static ProgressDialog sDialog;

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(Context context, String msg, boolean cancelable) {
        // A null context or a finishing activity returns here, before disDialog, so any previous
        // dialog stays up.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        disDialog();
        sDialog = new ProgressDialog(context);
        if (msg != null) {
            sDialog.setMessage(msg);
        }
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void disDialog() {
        if (sDialog != null) {
            // dismiss can throw once the dialog's window is gone. The field is cleared either way,
            // so a dead dialog is never kept.
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sDialog = null;
        }
    }
}
