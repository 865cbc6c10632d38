/*
 * Subclass that adds nothing, so it behaves exactly as NvrSinglePlayActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class NvrSinglePlayActivityCM extends NvrSinglePlayActivity {
}
