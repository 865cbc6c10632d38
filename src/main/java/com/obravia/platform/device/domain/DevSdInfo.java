/*
 * SD card report: a result code for whether a card is present, plus total, used and free sizes
 * held as long.
 */
package com.obravia.platform.device.domain;

/**
 * @Title: DevSdInfo.java 
 * @Description: TODO(sd卡信息) 
 */
public class DevSdInfo {
	public long totalSize;
	public long usedSize;
	public long freeSize;
	/** 0:无SD卡 1:已插入SD卡. */
	public int resultCode;

	@Override
	public String toString() {
		return "DevSdInfo [resultCode=" + resultCode + ", totalSize="
				+ totalSize + ", usedSize=" + usedSize + ", freeSize="
				+ freeSize + "]";
	}

}
