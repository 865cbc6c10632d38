/*
 * A LinearLayout whose visibility can be locked to GONE: after forceGone, every setVisibility call
 * is dropped until resetForceGone is called.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EnableLinearLayout extends LinearLayout {
    boolean isForceGone;
    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void forceGone() {
        isForceGone = true;
        // This goes through super, because the override below would discard the call once the flag
        // is set.
        super.setVisibility(View.GONE);
    }

    /**
     * This only lifts the lock; the view stays GONE until setVisibility is called again.
     */
    public void resetForceGone() {
        isForceGone = false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (!isForceGone) {
            super.setVisibility(visibility);
        }
    }
}
