/*
 * Adds nothing to TFRecordActivity; it is the class that startActivity launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.record;

public class TFRecordActivityCM extends TFRecordActivity {
}
