/*
 * Empty subclass that startAct actually launches for the four-pane screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class NvrFourActivityCM extends NvrFourActivity{
}
