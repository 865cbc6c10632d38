/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx:LRecyclerView, JitPack only, not served):
 * a RecyclerView with pull-to-refresh and load-more.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
