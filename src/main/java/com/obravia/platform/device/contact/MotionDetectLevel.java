/*
 * Motion detection levels as numbers that fall as sensitivity rises: 100 is off, 30 is highest.
 */
package com.obravia.platform.device.contact;

public class MotionDetectLevel {
	/** 关闭移动侦测 */
	public static final int OFF = 100;
	/** 移动侦测灵敏度低 */
	public static final int LOW = 90;
	/** 移动侦测灵敏度中 */
	public static final int MIDDEL = 60;
	/** 移动侦测灵敏度高 */
	public static final int HEIGH = 30;

}
