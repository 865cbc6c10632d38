/*
 * Stream content codes: video 0, audio 1, both together 2.
 */
package com.obravia.platform.device.contact;

public class StreamType {

	/** 视频 */
	public static final int VIDEO = 0;
	/** 音频 */
	public static final int AUDIO = 1;
	/** 音频和视频 */
	public static final int VIDEO_AUDIO = 2;
}
