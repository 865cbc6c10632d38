/*
 * Window helpers for the video screens. They toggle the fullscreen flag, hide or show the
 * navigation bar through system UI visibility, and read the system's own navigation bar resources
 * by name.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen switching and navigation-bar facts for the video screens.
 */
public class StatusBarUtil {

    public static void full(boolean enable, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (enable) {
            // Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags as
            // they were.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(lp);
        // This flag is added in both branches and never cleared here, so after leaving fullscreen
        // the window can still lay out past the screen edges.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // Looks up the framework resource by name. An id of 0 means the system defines none, which
        // counts as no bar.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }

    /**
     * Height of the navigation bar in pixels (0 when the system names none).
     */
    public static int getDaoHangHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? rs.getDimensionPixelSize(id) : 0;
    }

    public static void hideNavigation(Window window) {
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they then hide again without
        // these flags being reset.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavigation(Window window) {
        // Replaces all earlier visibility flags, so it also undoes the fullscreen flag set by
        // hideNavigation.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
