/*
 * Makes MultiItemTypeAdapter use one layout. The constructor registers one delegate that accepts
 * every item, and it is the first delegate in the list. So every row is view type 0, and the
 * subclass's convert fills it. Delegates added later are never chosen.
 */
package com.mitenix.android.camera.ulifeplus.adapter.common;

import android.content.Context;

import java.util.List;

/**
 * Adapter with one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public List<T> getDataList() {
        return mDatas;
    }

    /**
     * Shows a new list.
     */
    public void updateData(List<T> datas) {
        // Keeps the given list itself, not a copy, then redraws all rows; getDataList returns that
        // same list.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
