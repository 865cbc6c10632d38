/*
 * Looks up the view with id iv_splash under a root view and stores it in the activity's mIvSplash
 * field, and unbind later clears that field.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenix.android.R;

public class SplashActivity1_ViewBinding implements Unbinder {
    private SplashActivity1 target;

    @UiThread
    public SplashActivity1_ViewBinding(SplashActivity1 target) {
        // With no root given, the search runs over the window's decor view, so the whole layout is
        // covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity1_ViewBinding(SplashActivity1 target, View source) {
        this.target = target;

        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity1 target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSplash = null;
    }
}
