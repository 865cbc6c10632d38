/*
 * Reuses the user guide screen unchanged; the splash flow opens this subclass.
 */
package com.mitenix.android.camera.ulifeplus.ui.splash.userguide;

public class UserGuideActivityCM extends UserGuideActivity {
}
