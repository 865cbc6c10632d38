/*
 * Empty subclass that NvrSettingActivity.startAct launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.nvr;

public class NvrSettingActivityCM extends NvrSettingActivity{
}
