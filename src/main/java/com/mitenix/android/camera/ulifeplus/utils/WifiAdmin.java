/*
 * Reads the phone's current connection from the system Wi-Fi service, which is fetched once from
 * the application context in the constructor. Each getter asks for fresh connection info. A
 * missing service or missing info gives null, or 0 for the IP address.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi connection.
 */
public class WifiAdmin {

    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    public String getBSSID() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getBSSID();
    }

    public int getIPAddress() {
        WifiInfo info = getWifiInfo();
        // WifiInfo packs the four address bytes into an int, lowest byte first.
        return info == null ? 0 : info.getIpAddress();
    }

    public String getMacAddress() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getMacAddress();
    }
}
