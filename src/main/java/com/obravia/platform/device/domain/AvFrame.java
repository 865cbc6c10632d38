/*
 * One audio or video frame: the raw bytes in data with dataLen, plus timing, sequence, channel and
 * format details; toString prints every field except the byte array.
 */
package com.obravia.platform.device.domain;

public class AvFrame {
	/** 视频帧长度 */
	public int dataLen;
	/** 时间微秒 */
	public int timeStamp;
	/** 帧序号 */
	public int frameNo;
	/** 通道号 */
	public int channel;
	/** 关键帧 */
	public boolean isKeyFrame;
	/** 帧率 */
	public int fps;
	/** 视频宽 */
	public int width;
	/** 视频高 */
	public int heigth;
	/** 视频质量 */
	public int quailty;
	/** 采样率 */
	public int sampleRate;
	/** 视频帧 */
	public byte[] data;

	@Override
	public String toString() {
		return "AvFrame [dataLen=" + dataLen + ", timeStamp=" + timeStamp + ", frameNo=" + frameNo + ", channel=" + channel + ", isKeyFrame=" + isKeyFrame + ", fps=" + fps + ", width=" + width + ", heigth=" + heigth + ", quailty=" + quailty + ", sampleRate=" + sampleRate + "]";
	}
}
