/*
 * Reads and joins Wi-Fi networks. Static helpers read the current network name and, from the last
 * scan, a network's security. connect builds a WifiConfiguration from a name, password and cipher
 * type, adds it and asks the system to switch to it. getCipherType returns the type in the form
 * connect takes.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Joins the phone to a Wi-Fi network (a camera's hot spot or the home network).
 */
public class WifiConnect {

    /**
     * INVALID means the network was not found in the scan results; connect treats it like NOPASS.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private final WifiManager mWifiManager;

    public WifiConnect(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    /**
     * The name of the network the phone is on, without quotes ("" when none).
     */
    public static String getCurrentSSid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : WifiUtils.removeDoubleQuotes(info.getSSID());
        // The system reports "<unknown ssid>" when it cannot or may not give the name. Both that
        // case and no connection give "".
        return ssid == null || "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /**
     * The security of network ssid as the last scan saw it.
     */
    public static WifiCipherType getCipherType(Context context, String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                // Scan results carry unquoted names, so ssid must be passed without quotes. The
                // first matching entry decides.
                if (r.SSID != null && r.SSID.equals(ssid)) {
                    String caps = r.capabilities == null ? "" : r.capabilities;
                    // WEP is tested before WPA. Text such as "[WPA2-PSK-CCMP][ESS]" contains "WPA"
                    // and counts as WPA, and text with neither marker means an open network.
                    if (caps.contains("WEP")) {
                        return WifiCipherType.WIFICIPHER_WEP;
                    } else if (caps.contains("WPA")) {
                        return WifiCipherType.WIFICIPHER_WPA;
                    }
                    return WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipherType.WIFICIPHER_INVALID;
    }

    /**
     * Asks the system to join ssid; true when the request was accepted.
     */
    public boolean connect(String ssid, String password, WifiCipherType type) {
        if (mWifiManager == null) {
            return false;
        }
        if (!mWifiManager.isWifiEnabled()) {
            // Turning Wi-Fi on is asynchronous, so the steps below may run before it is ready.
            mWifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and text keys in double quotes; an unquoted value
        // would be read as hex.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            // WEP uses no key management. The key sits in slot 0, which is also the transmit key.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = mWifiManager.addNetwork(config);
        // -1 means the system refused the configuration.
        if (netId == -1) {
            return false;
        }
        // Passing true disables the other networks, so the phone drops its current network to try
        // this one. The result only says the request was accepted, not that a connection followed.
        return mWifiManager.enableNetwork(netId, true);
    }
}
