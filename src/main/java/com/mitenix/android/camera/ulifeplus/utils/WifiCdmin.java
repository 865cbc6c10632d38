/*
 * Keeps one Wi-Fi manager for the whole process, created on the first getInstance call. Saved
 * networks are removed by name through a WifiManager the caller passes in.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's saved Wi-Fi networks.
 */
public class WifiCdmin {

    private static WifiCdmin sInstance;

    private final WifiManager mWifiManager;

    private WifiCdmin(Context context) {
        // Uses the application context so the process-wide instance does not hold on to an
        // Activity.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiCdmin getInstance(Context context) {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance. The context passed on later calls is ignored.
        if (sInstance == null) {
            sInstance = new WifiCdmin(context);
        }
        return sInstance;
    }

    /**
     * Forgets the saved network ssid, so joining it again uses the new password.
     */
    public static void removeWifiBySsid(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration c : configs) {
            // Saved SSIDs are stored in quotes, so the quotes are stripped before comparing. Every
            // saved entry with that name is removed.
            if (c.SSID != null && WifiUtils.removeDoubleQuotes(c.SSID).equals(ssid)) {
                wifiManager.removeNetwork(c.networkId);
            }
        }
        // Persists the removals.
        wifiManager.saveConfiguration();
    }
}
