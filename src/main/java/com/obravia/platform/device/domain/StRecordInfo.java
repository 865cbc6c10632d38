package com.obravia.platform.device.domain;

/**
 * Start and end timestamps are Strings, so nothing here checks their order.
 */
public class StRecordInfo {
	/**
	 * enum {
	 *	AlarmType_PIR_Motion = 0,
	 * 	AlarmType_PIR_Door,
     * 	AlarmType_PIR_Face,
     * 	AlarmType_VideoMotion,
     * 	AlarmType_VideoBlind,
     * 	AlarmType_VhdLose,
     * 	AlarmType_VhdErr,
     * 	AlarmType_AudioMotion = 7,
     * 	AlarmType_IOMotion, 
     * 	AlarmType_FaceRecog,
     * 	AlarmType_MAX
	 * }
	 */
	public int alarmType;
	/** 开始时间戳 */
	public String startTimeStamp;
	/** 结束时间戳 */
	public String endTimeStamp;
}
