/*
 * Watches one view of an activity and tells a listener whenever the soft keyboard seems to open or
 * close. The setup method finds the view and turns the 100 dp threshold into pixels once. It then
 * registers a global layout callback. On each layout pass the callback compares the root view's
 * full height with the visible window frame, and calls the listener only when the shown/hidden
 * state flips.
 */
package com.mitenix.android.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard opens or closes, from the height its root view loses.
 */
public class KeyboardUtil {

    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isKeyboardVisible);
    }

    /**
     * Returns silently if the id is not in the activity's current layout, so call it after the
     * content view is set.
     */
    public static void setKeyboardVisibilityListener(Activity activity, int rootViewId, final KeyboardVisibilityListener listener) {
        final View rootView = activity.findViewById(rootViewId);
        if (rootView == null) {
            return;
        }
        // At a density of 2.0 the threshold is 200 px, so a loss of 200 px or less counts as no
        // keyboard.
        final int minKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEYBOARD_MIN_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard closed makes no call, while a
            // first layout with it open reports true.
            private boolean wasVisible;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                // For example, 1920 - 1100 = 820 px hidden, which is above a 200 px threshold, so
                // the keyboard counts as visible.
                int hiddenHeight = rootView.getRootView().getHeight() - visibleFrame.height();
                boolean isVisible = hiddenHeight > minKeyboardHeight;
                if (isVisible != wasVisible) {
                    wasVisible = isVisible;
                    listener.onKeyboardVisibilityChanged(isVisible);
                }
            }
        });
    }
}
