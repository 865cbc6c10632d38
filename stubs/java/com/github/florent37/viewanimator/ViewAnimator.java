/*
 * Stand-in for florent37 ViewAnimator (com.github.florent37:viewanimator, not served): a fluent
 * wrapper over the platform's property animations.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    private final View mView;
    private float[] mTranslationY;
    private long mDuration = 3000;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float... y) {
        mTranslationY = y;
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator start() {
        if (mTranslationY != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", mTranslationY);
            animator.setDuration(mDuration);
            animator.start();
        }
        return this;
    }
}
