package com.obravia.platform.device.contact;

/**
 * Ordinals run MONDAY 0 to SUNDAY 6; reordering changes them.
 */
public enum DayOfWeek {
	/** 星期一 */
	MONDAY,
	/** 星期二 */
	TUESDAY,
	/** 星期三 */
	WEDNESDAY,
	/** 星期四 */
	THURSDAY,
	/** 星期五 */
	FRIDAY,
	/** 星期六 */
	SATURDAY,
	/** 星期日 */
	SUNDAY
}
