/*
 * WBGT alarm switch codes read as two bits: 1 turns on the high alarm, 2 the low, 3 both;
 * WbgtInfo.wbgtSwitch holds them.
 */
package com.obravia.platform.device.contact;

public class WbgtAlarmSwitch {

	/** 0:高低中暑报警都关闭 */
	public static final int TOP_BOTTOM_OFF = 0;
	/** 3:高低中暑报警都打开 */
	public static final int TOP_BOTTOM_ON = 3;
	/** 2:高中暑报警关闭,低中暑报警打开 */
	public static final int TOP_OFF_BOTTOM_ON = 2;
	/** 1:高中暑报警打开,低中暑报警关闭 */
	public static final int TOP_ON_BOTTOM_OFF = 1;
	
	
}
