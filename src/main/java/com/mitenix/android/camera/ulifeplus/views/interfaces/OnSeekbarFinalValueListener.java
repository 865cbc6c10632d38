/*
 * Callback receiving a single final value as a Number.
 */
package com.mitenix.android.camera.ulifeplus.views.interfaces;

public interface OnSeekbarFinalValueListener {

    public void finalValue(Number value);
}
