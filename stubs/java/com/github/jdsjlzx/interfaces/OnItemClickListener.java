/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx:LRecyclerView, JitPack only, not served):
 * a RecyclerView with pull-to-refresh and load-more.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
