/*
 * One row type of a mixed list: layout, item match test and binding.
 */
package com.mitenix.android.camera.ulifeplus.adapter.common;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
