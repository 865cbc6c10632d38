/*
 * Adds nothing; the sound settings launcher starts this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.sound;

public class SettingSoundMotionActivityCM extends SettingSoundMotionActivity{

}
