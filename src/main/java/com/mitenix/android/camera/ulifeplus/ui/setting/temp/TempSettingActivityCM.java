/*
 * Subclass that adds nothing; TempSettingActivity.startActivity launches it.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.temp;

public class TempSettingActivityCM extends TempSettingActivity {

}
