/*
 * Adds nothing to SettingNightActivity; it is the class that startActivity launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.night;

public class SettingNightActivityCM extends SettingNightActivity {
}
