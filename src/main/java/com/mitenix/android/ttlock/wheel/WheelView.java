/*
 * Shows a window of adapter rows centred on currentItem, and rebuilds every child view whenever
 * the current item, the adapter, the visible count or the adapter's data changes. Touches go
 * through a GestureDetector. Its scroll callbacks add up drag distance in scrolled and turn each
 * full item height into a one-row step through setCurrentItem, which notifies the changing
 * listeners. onTouchEvent closes a drag on ACTION_UP or ACTION_CANCEL, and the scroll listeners
 * hear one start and one finish per drag, held apart by isScrollingPerformed.
 */
package com.mitenix.android.ttlock.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mitenix.android.ttlock.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item of its adapter in the middle, its neighbours above and below.
 * Dragging moves the current item one row per item height; a tap reports the item tapped.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 3;
    /**
     * Drag pixels not yet turned into a step. It is positive when the finger moves up, because
     * GestureDetector gives distanceY as previous Y minus current Y, and positive values step to
     * later items.
     */
    private float scrolled;
    /**
     * Set on the first onScroll of a drag and cleared on ACTION_UP or ACTION_CANCEL, so
     * onScrollingStarted and onScrollingFinished each fire once per drag.
     */
    private boolean isScrollingPerformed;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * setCurrentItem(currentItem) clamps the index into the new item count, notifying listeners if
     * it had to move. rebuildItems then runs anyway, because setCurrentItem rebuilds only when the
     * index changes.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
            rebuildItems();
        }
    };

    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                }
                scrolled += distanceY;
                // Matches the equal-weight rows of rebuildItems: a 300px view with 3 visible items
                // gives 100px rows. The floor of 1 stops the loop below from spinning forever when
                // the view has no height yet.
                int itemHeight = Math.max(1, getHeight() / visibleItems);
                // A drag of 250px with 100px rows steps forward twice and keeps 50px. At either
                // end setCurrentItem clamps the index, but scrolled still shrinks, so the loop
                // ends.
                while (Math.abs(scrolled) >= itemHeight) {
                    setCurrentItem(currentItem + (scrolled > 0 ? 1 : -1));
                    scrolled -= scrolled > 0 ? itemHeight : -itemHeight;
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int itemHeight = Math.max(1, getHeight() / visibleItems);
                // Row from the top minus the middle row's offset: with 100px rows, 3 visible
                // items, currentItem 5 and a tap at y=250, this gives 5 + 2 - 1 = 6. Taps on empty
                // rows past either end fail the range check.
                int tapped = currentItem + (int) (e.getY() / itemHeight) - visibleItems / 2;
                if (viewAdapter != null && tapped >= 0 && tapped < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, tapped);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Leftover drag smaller than one row is dropped here rather than carried into the next
        // gesture.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isScrollingPerformed) {
            isScrollingPerformed = false;
            scrolled = 0;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        return true;
    }

    /**
     * The observer moves from the old adapter to the new one, so the old adapter's changes stop
     * rebuilding this view. currentItem is reset directly, so changing listeners are not told.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Rows run from currentItem - count/2 to currentItem + count/2, so an even count shows one
     * extra row: 4 gives 5.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item, kept within the adapter's items; listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Count 10 and index 12 give 9. With no adapter or no items, count - 1 is -1, and max
        // brings the index to 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Rows outside the adapter's range are filled with its empty item, which keeps the current row
     * in the middle. Views are built fresh each time with no convertView, and each row has weight
     * 1 and height 0, so the rows share the height equally.
     */
    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }
}
