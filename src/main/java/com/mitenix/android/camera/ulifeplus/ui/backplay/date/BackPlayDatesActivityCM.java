/*
 * Empty subclass that BackPlayDatesActivity.start launches. It inherits all of its behaviour.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.date;

public class BackPlayDatesActivityCM extends BackPlayDatesActivity {

}
