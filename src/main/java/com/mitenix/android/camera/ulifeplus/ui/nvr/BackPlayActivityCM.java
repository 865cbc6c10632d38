/*
 * Empty subclass of BackPlayActivity; BackPlayActivity.startAct launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class BackPlayActivityCM extends BackPlayActivity {
}
