/*
 * Empty subclass of NvrDevActivity; it is the class that startAct launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class NvrDevActivityCM extends NvrDevActivity {
}
