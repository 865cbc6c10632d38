package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of the camera screens: a plain one, and one with an icon above the text.
 */
public class ToastUtil {

    public static void showToast(Context context, CharSequence msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * Shows msg with the drawable drawableId on top; textSizeRes is a dimension resource.
     */
    public static void showDrawableToast(Context context, int drawableId, CharSequence msg, int textSizeRes) {
        if (context == null) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
