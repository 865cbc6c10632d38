/*
 * Subclass that adds nothing and behaves exactly as CaptureActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.capture;

public class CaptureActivityCM extends CaptureActivity {
}
