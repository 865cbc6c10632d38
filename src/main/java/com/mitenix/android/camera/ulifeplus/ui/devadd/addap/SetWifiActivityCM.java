/*
 * This is the class that SetWifiActivity.startAct launches. It adds nothing of its own.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

public class SetWifiActivityCM extends SetWifiActivity {
}
