package com.obravia.platform.device.contact;

/**
 * @Title: FileStatus.java
 * @Description: TODO(文件状态)
 */
public class FileStatus {

	/** 获取成功 */
	public static final int GET_SUDDESS = 0;
	/** 获取失败 */
	public static final int GET_FAILED = 1;
	/** 录像内容为空 */
	public static final int VIDEO_EMPTY = 2;
	/** 无SD卡 */
	public static final int NO_SDCARD = 3;
}
