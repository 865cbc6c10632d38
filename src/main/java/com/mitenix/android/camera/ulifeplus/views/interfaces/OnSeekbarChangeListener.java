/*
 * Callback receiving a single changed value as a Number.
 */
package com.mitenix.android.camera.ulifeplus.views.interfaces;

public interface OnSeekbarChangeListener {

    public void valueChanged(Number value);
}
