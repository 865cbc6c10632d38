/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * @param direction SwipeMenuRecyclerView.RIGHT_DIRECTION for the right menu, LEFT_DIRECTION for the left
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
