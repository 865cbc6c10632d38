/*
 * Playback control codes for a recorded stream: pause 0, resume 1, seek 2, stop 3.
 */
package com.obravia.platform.device.contact;

public class RecStreamCtrl {
	/** 暂停 */
	public static final int PAUSE = 0;
	/** 恢复 */
	public static final int RESUME = 1;
	/** 跳转 */
	public static final int SEEK = 2;
	/** 停止 */
	public static final int STOP = 3;
}
