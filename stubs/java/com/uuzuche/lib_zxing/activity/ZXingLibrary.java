package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for lib_zxing's ZXingLibrary (cn.yipianfengye.android:zxing-library, not on Maven
 * Central): keeps the screen size and density the scan box is laid out with.
 */
public class ZXingLibrary {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
