/*
 * Formats an int IPv4 address held lowest byte first as dotted text; 0x0100A8C0 gives 192.168.0.1.
 */
package com.mitenix.android.camera.ulifeplus.utils.wificonnect.utils;

public class NetUtil {
    public static String getIPAddress(int ip) {
        StringBuilder sb = new StringBuilder();
        sb.
                append((ip & 0xff)).
                append(".").
                append((0xff00 & ip) >> 8).
                append(".")
                .append((0xff0000 & ip) >> 16)
                .append(".")
                .append((ip & 0xff000000L) >> 24);
        return sb.toString();
    }
}
