/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
