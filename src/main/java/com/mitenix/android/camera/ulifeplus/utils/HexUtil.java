package com.mitenix.android.camera.ulifeplus.utils;

/**
 * Byte helpers for stream headers.
 */
public class HexUtil {

    /**
     * The little-endian int at offset of data.
     */
    public static int bytesToInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }
}
