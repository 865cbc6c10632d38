/*
 * Temperature unit codes, 0 Celsius and 1 Fahrenheit, matching TempInfo.tempType.
 */
package com.obravia.platform.device.contact;

public class TempType {
	/** 摄氏度 */
	public static final int TYPE_C = 0x00;
	/** 华氏度 */
	public static final int TYPE_F = 0x01;
}
