/*
 * Automatic motion detection presets 0 to 3, each pairing a sensitivity with a region size.
 */
package com.obravia.platform.device.contact;

public class MotionAutoType {
	/** 高灵敏度+低区域 */
	public static final int H1_L1 = 0;
	/** 高灵敏度+高区域 */
	public static final int H2_L2 = 1;
	/** 低灵敏度+低区域 */
	public static final int H3_L3 = 2;
	/** 低灵敏度+高区域 */
	public static final int H4_L4 = 3;
}
