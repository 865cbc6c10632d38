/*
 * A GLSurfaceView that passes each touch to a scale detector and a gesture detector before the
 * default view handling. setRenderer keeps the renderer so that gestures can read and change its
 * scale and translation. Zooming and panning happen only after setEnableZoom(true) and once a
 * renderer is set. All other gestures go to the optional listener.
 */
package com.obravia.avplayer.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Surface the players draw on with a GlRenderer. Taps go to the listener set with
 * setOnGestureListener; with zoom enabled a pinch scales the picture (1 to 4 times) and a drag
 * moves the scaled picture.
 */
public class GLFrameSurface extends GLSurfaceView {

    private static final float MAX_SCALE = 4f;

    private GlRenderer mRenderer;
    private boolean mEnableZoom;
    private GestureDetector.SimpleOnGestureListener mGestureListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public GLFrameSurface(Context context) {
        this(context, null);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Each forwarded callback returns false while no listener is set.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mGestureListener != null && mGestureListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mGestureListener != null && mGestureListener.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mGestureListener != null && mGestureListener.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag pans only while the picture is zoomed in; at scale 1 it goes to the
                // listener instead.
                if (mEnableZoom && mRenderer != null && mRenderer.getScale() > 1f) {
                    // view pixels to GL units (the view spans 2 units each way)
                    mRenderer.transBy(-2f * distanceX / getWidth(), 2f * distanceY / getHeight());
                    return true;
                }
                return mGestureListener != null && mGestureListener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return mGestureListener != null && mGestureListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mEnableZoom || mRenderer == null) {
                    return false;
                }
                // The new scale is the current scale times the pinch factor, clamped to the range
                // 1 to 4. For example, 3.5 times 1.5 gives 5.25, which is held at 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mRenderer.getScale() * detector.getScaleFactor()));
                mRenderer.scaleTo(scale);
                // The clamp returns exactly 1f, so this equality test works. Back at scale 1, the
                // pan is cleared so the picture is centred again.
                if (scale == 1f) {
                    mRenderer.transTo(0, 0);
                }
                return true;
            }
        });
    }

    public void setRenderer(GlRenderer renderer) {
        mRenderer = renderer;
        // super.setRenderer must run before setRenderMode, because GLSurfaceView accepts a render
        // mode only after it has a renderer. GLSurfaceView also allows setRenderer only once per
        // view.
        super.setRenderer(renderer);
        // GlRenderer asks for each frame it has ready
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setEnableZoom(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }

    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        mGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        // The compound |= still calls the gesture detector when the pinch was handled, so both
        // detectors see every event.
        handled |= mGestureDetector.onTouchEvent(event);
        // The view's own handling runs only when neither detector took the event.
        return handled || super.onTouchEvent(event);
    }
}
