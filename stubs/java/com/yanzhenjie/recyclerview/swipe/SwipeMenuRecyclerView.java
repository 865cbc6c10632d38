/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu. The list keeps the menu creator and the menu
 * click listener its adapter's rows use.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    protected SwipeMenuLayout mOldSwipedLayout;
    protected int mScaleTouchSlop;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mMenuItemClickListener;
    private boolean mLongPressDragEnabled;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return mSwipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    OnSwipeMenuItemClickListener getMenuItemClickListener() {
        return mMenuItemClickListener;
    }

    /**
     * The flag is stored here, but nothing reads it, so a long press never starts a drag. The
     * library enables long-press drag reordering of rows.
     */
    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
    }
}
