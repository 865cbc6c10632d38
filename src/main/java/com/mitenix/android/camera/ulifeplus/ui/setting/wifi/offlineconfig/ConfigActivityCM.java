/*
 * Empty subclass of ConfigActivity, started by ConfigActivity.startActivity and from
 * WifiSettingActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.wifi.offlineconfig;

public class ConfigActivityCM extends ConfigActivity{
}
