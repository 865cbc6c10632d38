/*
 * Empty subclass with the inherited settings screen unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.settings;

public class MessageSettingsActivityCM extends MessageSettingsActivity {
}
