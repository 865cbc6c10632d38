package com.mitenix.android.camera.ulifeplus.utils;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wi-Fi list helpers of the add-device screens. A camera in AP mode shows a hot spot whose name
 * holds "VR"; the cameras join 2.4 GHz networks only.
 */
public class WifiUtils {

    private static final String DEVICE_AP_MARK = "VR";

    public static String removeDoubleQuotes(String ssid) {
        if (ssid == null) {
            return null;
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The home networks a camera can join: named, 2.4 GHz, not a camera's hot spot, each name
     * once, in the order given.
     */
    public static List<ScanResult> selectWifi(List<ScanResult> list) {
        List<ScanResult> result = new ArrayList<>();
        Set<String> names = new HashSet<>();
        if (list == null) {
            return result;
        }
        for (ScanResult r : list) {
            if (TextUtils.isEmpty(r.SSID) || r.SSID.contains(DEVICE_AP_MARK) || r.frequency > 4900) {
                continue;
            }
            if (names.add(r.SSID)) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The cameras' hot spots in range, each name once.
     */
    public static List<ScanResult> selectWifis(List<ScanResult> list) {
        List<ScanResult> result = new ArrayList<>();
        Set<String> names = new HashSet<>();
        if (list == null) {
            return result;
        }
        for (ScanResult r : list) {
            if (!TextUtils.isEmpty(r.SSID) && r.SSID.contains(DEVICE_AP_MARK) && names.add(r.SSID)) {
                result.add(r);
            }
        }
        return result;
    }
}
