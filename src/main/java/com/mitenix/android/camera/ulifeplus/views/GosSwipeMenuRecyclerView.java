/*
 * Extends a swipe-menu RecyclerView so that a mostly horizontal finger move is consumed before the
 * parent sees it, but only when the last swiped item layout has swiping turned off. The down point
 * is recorded on ACTION_DOWN, and each later move is compared against it. mOldSwipedLayout and
 * mScaleTouchSlop are inherited fields of the parent class.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * [Function function] receive touch event.
 */
public class GosSwipeMenuRecyclerView extends SwipeMenuRecyclerView {
    /**
     * Finger position at the last ACTION_DOWN; handleTouchEvent measures move offsets from this
     * point.
     */
    private int mActionDownX, mActionDownY;

    public GosSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mActionDownX = (int) ev.getX();
                mActionDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here skips super, so the parent's swipe handling never sees this
                // move event.
                if (mOldSwipedLayout != null && !mOldSwipedLayout.isSwipeEnable()) {
                    flag = handleTouchEvent((int) ev.getX(), (int) ev.getY(),false);
                    if (flag)
                        return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Horizontal dominance is tested first, so even a move smaller than the slop returns true. For
     * example, down at (100,50) and now at (90,48) gives disX=10 and disY=2, which returns true. A
     * pure vertical move within the slop returns false; otherwise defaultValue is returned.
     */
    private boolean handleTouchEvent(int x, int y,boolean defaultValue) {
        int disX = mActionDownX - x;
        int disY = mActionDownY - y;
        if (Math.abs(disX) > 0 && Math.abs(disX) > Math.abs(disY)) {
            return true;
        } else if (Math.abs(disY) < mScaleTouchSlop
                && Math.abs(disX) < mScaleTouchSlop) {
            return false;
        }
        return defaultValue;
    }
}
