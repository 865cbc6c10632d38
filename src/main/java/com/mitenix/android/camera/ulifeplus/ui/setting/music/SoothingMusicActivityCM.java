/*
 * Empty subclass of SoothingMusicActivity, the class startActivity actually launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.music;

public class SoothingMusicActivityCM extends SoothingMusicActivity {
}
