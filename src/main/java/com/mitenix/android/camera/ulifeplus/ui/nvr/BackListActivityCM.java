/*
 * Empty subclass of BackListActivity; BackListActivity.startAct launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class BackListActivityCM extends BackListActivity {

}
