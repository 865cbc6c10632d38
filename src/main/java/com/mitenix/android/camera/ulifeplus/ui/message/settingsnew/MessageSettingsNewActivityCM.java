/*
 * Subclass adding nothing; it behaves exactly like MessageSettingsNewActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settingsnew;

public class MessageSettingsNewActivityCM extends MessageSettingsNewActivity{
}
