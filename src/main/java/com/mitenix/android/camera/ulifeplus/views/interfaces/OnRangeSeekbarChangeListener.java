/*
 * Callback receiving a lower value and an upper value, both as Number.
 */
package com.mitenix.android.camera.ulifeplus.views.interfaces;

public interface OnRangeSeekbarChangeListener {

    public void valueChanged(Number minValue, Number maxValue);
}
