/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu. The items of one side's menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}
