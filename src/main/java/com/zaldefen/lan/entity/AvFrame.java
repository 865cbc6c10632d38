package com.zaldefen.lan.entity;

/**
 * One audio or video frame received from a device on the LAN data channel.
 */
public class AvFrame {
	/** 帧序号 */
	public int frameNo;
	/** 时间戳 */
	public int timeStamp;
	/** 关键帧 */
	public boolean isKeyFrame;
	/** 帧数据长度 */
	public int dataLen;
	/** 帧数据 */
	public byte[] data;
}
