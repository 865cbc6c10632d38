/*
 * A RelativeLayout that holds a GL2JNIView child and feeds it video frames and touch state.
 * pushVideoFrame stores flags on the child and passes it the frame, along with the child's current
 * touch fields, through update. onTouchEvent writes touch status, coordinates and pinch distances
 * into those same fields, then calls update with a zero-filled buffer sized from the last frame.
 * The static m_width, m_heigh, isWide and m_firstrun are shared by every instance. onPause,
 * onResume and cleanCache forward to the child.
 */
package com.mitenix.android.camera.gl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

import ulife.zaldefen.com.loglib.dbg;

public class VrVideoView extends RelativeLayout {

    /**
     * Size of the last pushed frame. Because it is static, all instances share it. Before any
     * frame it is 0, so onTouchEvent then allocates a zero-length buffer.
     */
    public static int m_width = 0;
    public static int m_heigh = 0;

    public GL2JNIView mView;


    /**
     * When true, onInterceptTouchEvent takes touches away from child views, and two-finger
     * gestures go to the scale detector instead of the zoom fields. Every update call also
     * receives this value.
     */
    public  static boolean isWide=false;

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs before mView is assigned, so it must not use mView.
        init();
        mView = new GL2JNIView(context);
    }

    public VrVideoView(Context context) {
        super(context);
        init();
        mView = new GL2JNIView(context);
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Sizes this view to width and height times scaleTemp, truncated, and centres it with
     * FrameLayout params. For example, 1920x1080 at 0.5 gives 960x540.
     */
    public void setScaleXX(int width, int height, double scaleTemp) {
        FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        pm.gravity = Gravity.CENTER;
        pm.width = (int) (width * scaleTemp);
        pm.height = (int) (height * scaleTemp);
        dbg.E("zzkong", "width : " + pm.width + "  height : " + pm.height);
        this.setLayoutParams(pm);
    }

    private ScaleGestureDetector mScaleGestureDetector;
    private long lastClickTime = 0;

    /**
     * Calls GL2JNIView.getCiphertext first, then builds the detector used for two-finger touches
     * when isWide is true. onScaleBegin returns true so the detector keeps delivering onScale.
     */
    private void init() {
        GL2JNIView.getCiphertext();
        mScaleGestureDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float fc = detector.getScaleFactor() / 3.0f;
                        return true;
                    }

                });
    }

    /**
     * Adds percent to the window brightness and clamps the result to 0.01 to 1.0. A starting value
     * at or below 0, as with the default -1, is first treated as 0.5. For example, -1 with percent
     * 0.2 gives 0.7. Nothing happens when the context is not an Activity.
     */
    private void onBrightnessSlide(float percent) {
        Context context = getContext();
        if (context instanceof Activity) {
            WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
            if (lpa.screenBrightness <= 0.0f) {
                lpa.screenBrightness = 0.5f;
            }
            // Lifts a small positive start, such as 0.005, to the floor before percent is added.
            if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            lpa.screenBrightness += percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            ((Activity) context).getWindow().setAttributes(lpa);
        }
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    // ---------------- 设置事件监听 -------------//

    private OnSingleTapListener singleTapListener;

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate only for views inflated from XML. Views created in code
        // add mView in the constructor instead.
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void reverse() {
        reverse = !reverse;
    }

    private boolean reverse;

    /**
     * These setters write straight into the child's fields. Both constructors create mView, so it
     * exists here.
     */
    public void setCorrectMode(int correctMode) {
        mView.correctMode = correctMode;
    }

    public void setScreenMode(int sreenModel) {
        mView.screen = sreenModel;
    }

    public static int flagRun = 0;
    public static boolean m_firstrun = true;

    /**
     * Saves the frame size for later touch redraws and stores the three flags on the child. It
     * then calls update with the child's current touch status, coordinates and zoom values, so the
     * last touch state also goes out with each video frame.
     */
    public void pushVideoFrame(ByteBuffer frame, int width, int height,
                               int m_clickSig, boolean autoRot, boolean disOld) {

        // m_firstrun is set again by onResume. Every frame, including the first after resuming,
        // updates both m_width and m_heigh.
        if (m_firstrun) {
            m_firstrun = false;
        }
        m_width = width;
        m_heigh = height;

        mView.m_clickSig = m_clickSig;
        mView.m_autoRotSig = autoRot;
        mView.m_disOld = disOld;

        mView.update(frame, width, height, mView.m_touchStatus,mView.m_tx, mView.m_ty, mView.m_clickSig, mView.m_autoRotSig,
                mView.m_zoomSig0, mView.m_zoomSig1, mView.m_zoomSig2, disOld,
                GL2JNIView.clickDouble, isWide);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returning true keeps the gesture from reaching children, mView included, and sends it to
     * onTouchEvent here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        dbg.E("zzkong", " -----  是否消费了 : ---- :  "+isWide);
        return isWide;
    }

    /**
     * Sets the child's touch status to 0, 1 or 2 for one-finger down, move and up. Two-finger
     * pointer down, move and pointer up set 3, 4 or 5. The method always returns true, except on
     * the isWide pinch path, so the rest of the gesture keeps arriving. Three or more pointers
     * change no fields but still trigger the redraw below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int pointerCount = event.getPointerCount();
        if (pointerCount == 2) {
            if(isWide){
                // Returns early and skips the redraw below. The detector's result becomes the
                // return value.
                return mScaleGestureDetector.onTouchEvent(event);
            }else {
                // dx and dy give the distance between the two pointers, which is the pinch span.
                float dx = event.getX(1) - event.getX(0);
                float dy = event.getY(1) - event.getY(0);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // two pointers down
                        mView.m_touchStatus = 3;
                        mView.m_touchStatus = 3;
                        // The span when the second finger lands becomes the baseline for the move
                        // case.
                        mView.m_zoomSig0 = (float) Math.sqrt(dx * dx + dy * dy);
                        Log.i("zxxeDown",
                                String.format("intarrary[0] = %f %f %f\n",
                                        mView.m_zoomSig0, event.getX(0),
                                        event.getX(1)));
                        Log.i("zxxd",
                                String.format("intarrary[0] = %f %f %f %f\n",
                                        mView.m_zoomSig0, mView.m_zoomSig1,
                                        mView.m_zoomSig2, mView.m_zoomSig0));
                        mView.m_zoomSig0 = mView.m_zoomSig0;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // two pointers move
                        mView.m_touchStatus = 4;
                        mView.m_zoomSig1 = (float) Math.sqrt(dx * dx + dy * dy);
                        // The change in span since the second finger landed. For example, 200 at
                        // down and 260 now gives 60. Pinching inward gives a negative value.
                        mView.m_zoomSig2 = mView.m_zoomSig1 - mView.m_zoomSig0;
                        mView.m_touchStatus = 4;
                        Log.i(
                                "zxxeMove",
                                String.format("intarrary[0] = %f %f %f\n",
                                        mView.m_zoomSig2, event.getX(0),
                                        event.getX(1)));
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // two pointers up
                        mView.m_touchStatus = 5;
                        mView.m_touchStatus = 5;
                        Log.i("zxxeUp",
                                String.format("intarrary[0] = %f %f %f\n",
                                        mView.m_zoomSig0, mView.m_zoomSig1,
                                        mView.m_zoomSig2));

                        break;
                }
                Log.i("allLog", String.format("intarrary[0] = %f %f %f \n",
                        mView.m_zoomSig0, mView.m_zoomSig1, mView.m_zoomSig2));

            }
        }
        //单个点
        else if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // one pointer down
                    mView.m_touchStatus = 0;
                    mView.m_tx = (int) event.getX();
                    mView.m_ty = (int) event.getY();
                    long currentTime = System.currentTimeMillis();
                    // A down within 200 ms of the last recorded down toggles the shared static
                    // clickDouble between 0 and 1 and resets lastClickTime. A third quick tap
                    // therefore starts a new pair. For example, downs at 1000 and 1150 ms toggle,
                    // and a down at 1300 ms only records its time.
                    if (lastClickTime > 0 && currentTime - lastClickTime < 200) {
                        lastClickTime = 0;
                        if (GL2JNIView.clickDouble == 0) {
                            GL2JNIView.clickDouble = 1;
                        } else {
                            GL2JNIView.clickDouble = 0;
                        }

                        Log.i("zcjdoubleddd1", String.format(
                                "double click...%d\n", GL2JNIView.clickDouble));
                    } else {
                        // The time is stored only for a tap that did not complete a double tap.
                        lastClickTime = currentTime;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // one pointer move
                    mView.m_touchStatus = 1;
                    mView.m_tx = (int) event.getX();
                    mView.m_ty = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // one pointer up
                    mView.m_touchStatus = 2;
                    mView.m_tx = (int) event.getX();
                    mView.m_ty = (int) event.getY();
                    break;
            }
        }
        mView.m_disOld = true;

        // The size comes from the last pushed frame, so 640x480 gives 460800 bytes. The buffer is
        // zero-filled and only carries the new touch state to update.
        ByteBuffer frame = ByteBuffer.allocate(m_width * m_heigh * 3 / 2);

        if (mView != null) {
            mView.update(frame, m_width, m_heigh, mView.m_touchStatus,
                    mView.m_tx, mView.m_ty, mView.m_clickSig, mView.m_autoRotSig,
                    mView.m_zoomSig0, mView.m_zoomSig1, mView.m_zoomSig2, true,
                    GL2JNIView.clickDouble, isWide);
        }
        return true;

    }

    public void matchKey(String key) {
        mView.matchKey(key);
    }

    public void setInitialModel(int initialModel, int screenModel) {
        mView.initialModel = initialModel;
        mView.screenSize = screenModel;
    }

    public void onPause() {
        mView.onPause();
    }

    /**
     * Drops the child's drawing cache before calling the child's own cleanCache.
     */
    public void cleanCache() {
        mView.destroyDrawingCache();
        mView.cleanCache();
    }

    public void onResume() {
        mView.onResume();
        // Set after the child resumes, and cleared again by the next pushVideoFrame.
        m_firstrun = true;
    }
}
