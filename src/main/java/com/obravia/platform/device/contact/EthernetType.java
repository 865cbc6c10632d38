package com.obravia.platform.device.contact;

/**
 * WIFI_LAN is its own code 2, not WIFI | LAN, which gives 1.
 */
public class EthernetType {
	/** 无线 */
	public static final int WIFI = 0;
	/** 有线 */
	public static final int LAN = 1;
	/** 无线 + 有线 */
	public static final int WIFI_LAN = 2;
}
