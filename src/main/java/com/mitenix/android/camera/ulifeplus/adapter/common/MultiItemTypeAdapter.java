/*
 * Picks a delegate for each row, inflates its layout and binds the item through it.
 * getItemViewType asks the delegates in the order they were added and returns the index of the
 * first that accepts. onCreateViewHolder inflates that delegate's layout and wires the click
 * listeners. onBindViewHolder calls convert on the same delegate. The view type is the delegate's
 * index, so adding or reordering delegates changes the numbers.
 */
package com.mitenix.android.camera.ulifeplus.adapter.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by ItemViewDelegates: each item goes to the first
 * delegate that takes it, and the delegate's index is the view type.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Only asked for positions below getItemCount, which is 0 for a null list, so a null list
        // never reaches this.
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts fails the layout instead of getting a default row.
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegates.get(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is taken at position; convert's position argument comes from
        // getAdapterPosition.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    /**
     * Wires the row's click and long click to the listener; subclasses add their own views.
     */
    protected void setListener(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // The listener and position are read at click time, so a listener set after rows exist
        // still works and the position follows later moves.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
                // Without a listener the long click is not consumed, so the view's default
                // handling goes on.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Swaps the list without notifying; the caller must call a notify method for rows to change.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Row clicks. onViewClick is for a view inside a row that a delegate wires itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        default void onViewClick(View view, int position) {
        }
    }
}
