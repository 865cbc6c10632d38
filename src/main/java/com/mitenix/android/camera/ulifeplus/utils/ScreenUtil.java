package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size class of the screen for the VR view: the diagonal in whole inches.
 */
public class ScreenUtil {

    public static int getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return (int) Math.round(Math.sqrt(x * x + y * y));
    }
}
