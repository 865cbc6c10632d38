package com.obravia.platform.device.contact;

/**
 * @Title: OnOff.java
 * @Package com.obravia.platform.device.contact
 * @Description: TODO(开和关)
 */
public class OnOff {
	/** 关 */
	public static final int Off = 0;
	/** 开 */
	public static final int On = 1;
}
