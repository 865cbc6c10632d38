/*
 * Empty subclass of TimeSettingActivity; it is what TimeSettingActivity.startActivity launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.time;

public class TimeSettingActivityCM extends TimeSettingActivity{
}
