package com.mitenix.android.camera.ulifeplus.utils;

import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi manager for the AP add screen.
 */
public class WifiFF {

    private final WifiManager mWifiManager;

    public WifiFF(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }
}
