/*
 * Adds 4 dp below every chat row and also above the first.
 */
package com.mitenix.android.controller.activities.videochatting;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the chat messages of the video call apart.
 */
public class MessageListDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(SPACE_DP * view.getResources().getDisplayMetrics().density);
        // Only adapter position 0 gets top space, so the gaps between rows stay one gap wide; at a
        // density of 2.0 each gap is 8 px.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? space : 0, 0, space);
    }
}
