/*
 * Feeds every touch to a pinch detector, which scales the image matrix about the pinch centre
 * while keeping the total zoom, tracked in mScale, between 1 and 4.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user can pinch to zoom (1x to 4x).
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float next = Math.max(1f, Math.min(mScale * factor, 4f));
                // The step is recomputed from the clamped total so the matrix never passes the
                // bounds: at 3.5x a pinch of 1.5 gives next = 4 and a step of about 1.143.
                factor = next / mScale;
                mScale = next;
                setScaleType(ScaleType.MATRIX);
                mMatrix.set(getImageMatrix());
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // All touches are consumed, so this view keeps getting the rest of each gesture.
        return true;
    }
}
