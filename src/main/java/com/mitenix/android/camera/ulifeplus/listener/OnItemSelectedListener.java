/*
 * Callback that receives the position of the item that was selected.
 */
package com.mitenix.android.camera.ulifeplus.listener;

public interface OnItemSelectedListener {
    /**
     * 当 item 被选择的时候
     */
    void onItemSelected(int currentPosition);
}
