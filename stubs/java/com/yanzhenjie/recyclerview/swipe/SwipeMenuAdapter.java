/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0.x (com.yanzhenjie:recyclerview-swipe; only the
 * API-incompatible 1.1.x is served): rows with a swipe menu. The adapter makes each row from the subclass's
 * content view, wrapped in a SwipeMenuLayout when the list has a menu creator.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            SwipeMenuCreator creator = list.getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                creator.onCreateMenu(left, right, viewType);
                if (right.hasMenuItems()) {
                    SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), contentView, right, list);
                    layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    contentView = layout;
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        onCompatBindViewHolder(holder, position, payloads);
    }

    public void onCompatBindViewHolder(VH holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }
}
