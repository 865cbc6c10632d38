/*
 * Humidity alarm switch codes read as two bits: 1 turns on the high alarm, 2 the low, 3 both.
 */
package com.obravia.platform.device.contact;

public class HumAlarmSwitch {

	/** 0:低湿和高湿报警都关闭 */
	public static final int TOP_BOTTOM_OFF = 0;
	/** 3:低湿和高湿报警都打开 */
	public static final int TOP_BOTTOM_ON = 3;
	/** 2:高湿关闭,低湿打开 */
	public static final int TOP_OFF_BOTTOM_ON = 2;
	/** 1:高湿打开,低湿关闭 */
	public static final int TOP_ON_BOTTOM_OFF = 1;
	
	
}
