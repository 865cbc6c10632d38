/*
 * Callback reporting that the item at a list position was clicked, with a context.
 */
package com.mitenix.android.camera.ulifeplus.adapter.common;

import android.content.Context;

public interface ItemClickListener {
    void onClickListener(Context context, int position);
}
