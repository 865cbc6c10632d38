/*
 * Subclass with no members of its own; TimePickerActivity.startActivity launches it.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.light.timesetting;

public class TimePickerActivityCM extends TimePickerActivity {

}
