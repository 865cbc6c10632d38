/*
 * Integer codes for sound detection sensitivity: 0 is off, then 1 low through 3 high.
 */
package com.obravia.platform.device.contact;

public class AudioDetectLevel {
	/** 关闭声音检测 */
	public static final int OFF = 0;
	/** 声音检测灵敏度低 */
	public static final int LOW = 1;
	/** 声音检测灵敏度中 */
	public static final int MIDDLE = 2;
	/** 声音检测灵敏度高 */
	public static final int HEIGH = 3;

}
