/*
 * Temperature alarm switch codes read as two bits: 1 turns on the high alarm, 2 the low, 3 both.
 */
package com.obravia.platform.device.contact;

public class TempAlarmSwitch {

	/** 0:高低温报警都关闭 */
	public static final int TOP_BOTTOM_OFF = 0;
	/** 3:高低温报警都打开 */
	public static final int TOP_BOTTOM_ON = 3;
	/** 2:高温报警关闭,低温报警打开 */
	public static final int TOP_OFF_BOTTOM_ON = 2;
	/** 1:高温报警打开,低温报警关闭 */
	public static final int TOP_ON_BOTTOM_OFF = 1;
	
	
}
