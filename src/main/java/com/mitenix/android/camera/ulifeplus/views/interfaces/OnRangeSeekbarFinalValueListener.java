/*
 * Callback receiving a final pair of lower and upper Number values.
 */
package com.mitenix.android.camera.ulifeplus.views.interfaces;

public interface OnRangeSeekbarFinalValueListener {

    public void finalValue(Number minValue, Number maxValue);
}
