package com.obravia.platform.device.contact;

/**
 * @Description: TODO(移动侦测模式)
 */
public class MotionDetectMode {
	/** 手动模式 */
	public static int MANUAL = 0;
	/** 自动模式 */
	public static int AUTO = 1;
}
