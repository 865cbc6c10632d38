/*
 * Fetches the system Wi-Fi service from the application context once, at construction, and keeps
 * it for this object's lifetime.
 */
package com.mitenix.android.camera.ulifeplus.utils.wificonnect;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi manager of the AP add screens.
 */
public class WiFiConnectManager {

    private final WifiManager mWifiManager;

    public WiFiConnectManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
