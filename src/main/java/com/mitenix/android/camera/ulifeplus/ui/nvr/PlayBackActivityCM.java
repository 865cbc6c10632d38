/*
 * Subclass that adds nothing; PlayBackActivity.startAct launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class PlayBackActivityCM extends PlayBackActivity {

}
