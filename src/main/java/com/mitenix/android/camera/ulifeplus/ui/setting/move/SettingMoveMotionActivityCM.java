package com.mitenix.android.camera.ulifeplus.ui.setting.move;

/**
 * The motion-detection settings screen that SettingMoveMotionActivity.startActivity launches.
 */
public class SettingMoveMotionActivityCM extends SettingMoveMotionActivity {
}
