/*
 * This is the class that ConnectDeviceActivity.startAct actually launches. It inherits everything.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

public class ConnectDeviceActivityCM extends ConnectDeviceActivity {
}
