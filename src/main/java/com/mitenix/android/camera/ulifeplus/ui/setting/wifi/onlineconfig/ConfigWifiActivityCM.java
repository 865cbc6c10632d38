/*
 * Subclass with no added behaviour; it is the class that ConfigWifiActivity.startActivity actually
 * launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.onlineconfig;

public class ConfigWifiActivityCM extends ConfigWifiActivity {
}
