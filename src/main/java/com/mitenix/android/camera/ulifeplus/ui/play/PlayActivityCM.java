package com.mitenix.android.camera.ulifeplus.ui.play;

/**
 * The live-view screen that PlayActivity.startActivity launches.
 */
public class PlayActivityCM extends PlayActivity {
}
