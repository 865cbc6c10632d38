/*
 * Integer codes telling an iOS client (0) from an Android client (1).
 */
package com.obravia.platform.device.contact;

public class ClientType {
	/** IOS */
	public static final int IOS = 0;
	/** Android */
	public static final int ANDROID = 1;
}
