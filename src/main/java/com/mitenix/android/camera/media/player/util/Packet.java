/*
 * Converts between little-endian bytes and ints or shorts, with the byte at offset as the lowest.
 * Each byte is masked with 0xff so its sign does not spread into the higher bits.
 */
package com.mitenix.android.camera.media.player.util;

/**
 * Little-endian conversions for the stream frame headers.
 */
public class Packet {

	public static int byteArrayToInt_Little(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
				| (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
	}

	public static short byteArrayToShort_Little(byte[] data, int offset) {
		return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
	}

	public static byte[] intToByteArray_Little(int value) {
		// Lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}
}
