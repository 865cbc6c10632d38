/*
 * Recording file listing: four counters (size, length, times, curTime) and a list of RecFileInfo
 * entries; toString prints them all.
 */
package com.obravia.platform.device.domain;

import java.util.List;

public class NvrRecFile {

	public int size;
	public int length;
	public int times;
	public int curTime;
	public List<RecFileInfo> files;
	@Override
	public String toString() {
		return "NvrRecFile [size=" + size + ", length=" + length + ", times="
				+ times + ", curTime=" + curTime + ", files=" + files + "]";
	}
	
	
}
