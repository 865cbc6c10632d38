/*
 * Wraps a given view in a Dialog with no title that closes on an outside tap. The title feature is
 * dropped before setContentView, as the platform requires, and the caller must call show().
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog around a view of the screen.
 */
public class CommonDialog {

    public static Dialog Builder(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
