/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu. A row: its content and, beside it, the right
 * menu, shown after a swipe to the left and hidden again by smoothCloseMenu.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends LinearLayout implements Closeable {

    private final LinearLayout mMenuView;
    private boolean mSwipeEnable = true;
    private float mDownX;
    private final int mSlop;
    private final SwipeMenuRecyclerView mParent;

    /**
     * Only the right menu is laid out; the adapter drops the left menu the creator fills. The
     * library can show a menu on either side.
     */
    public SwipeMenuLayout(Context context, View content, SwipeMenu rightMenu, final SwipeMenuRecyclerView parent) {
        super(context);
        mParent = parent;
        setOrientation(HORIZONTAL);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(rightMenu.getOrientation() == SwipeMenu.VERTICAL ? VERTICAL : HORIZONTAL);
        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final SwipeMenuItem item = items.get(i);
            final int menuPosition = i;
            TextView tv = new TextView(context);
            tv.setText(item.getText());
            tv.setTextColor(item.getTextColor());
            tv.setBackground(item.getBackground());
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setOnClickListener(v -> {
                if (parent != null && parent.getMenuItemClickListener() != null) {
                    parent.getMenuItemClickListener().onItemClick(SwipeMenuLayout.this,
                            parent.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition,
                            SwipeMenuRecyclerView.RIGHT_DIRECTION);
                }
            });
            LayoutParams lp = new LayoutParams(item.getWidth(), item.getHeight());
            lp.weight = item.getWeight();
            mMenuView.addView(tv, lp);
        }
        mMenuView.setVisibility(GONE);
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            if (mParent != null) {
                // Only the reference is stored here, so a menu opened in another row stays open.
                // The library's list closes the previously swiped row when a different row is
                // touched.
                mParent.mOldSwipedLayout = this;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mSwipeEnable) {
            float dx = ev.getX() - mDownX;
            if (dx < -mSlop && !isMenuOpen()) {
                smoothOpenMenu();
                return true;
            } else if (dx > mSlop && isMenuOpen()) {
                smoothCloseMenu();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The menu appears at once here, with no slide animation and no row following the finger. The
     * library scrolls the row open smoothly.
     */
    public void smoothOpenMenu() {
        if (mMenuView.getChildCount() > 0) {
            mMenuView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void smoothCloseMenu() {
        mMenuView.setVisibility(GONE);
    }

    public boolean isMenuOpen() {
        return mMenuView.getVisibility() == VISIBLE;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }
}
