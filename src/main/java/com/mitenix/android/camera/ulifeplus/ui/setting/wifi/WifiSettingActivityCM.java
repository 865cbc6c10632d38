/*
 * Empty subclass of WifiSettingActivity, launched by WifiSettingActivity.startActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi;

public class WifiSettingActivityCM extends WifiSettingActivity{
}
