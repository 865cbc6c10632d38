/*
 * Single-method listener that receives a finished database operation's DataResult.
 */
package com.mitenix.android.camera.ulifeplus.data.db.entity;

public interface OnDataEventCallback {
    void onDataEvent(DataResult result);
}
