/*
 * Callback invoked with an object when something is dismissed.
 */
package com.mitenix.android.camera.ulifeplus.listener;

public interface OnDismissListener {
    void onDismiss(Object o);

}
