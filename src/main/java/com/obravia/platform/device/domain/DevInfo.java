/*
 * Device description: identity, version strings, network addresses and SD card status with total,
 * used and free sizes; toString prints every field.
 */
package com.obravia.platform.device.domain;

/**
 * @Description: TODO(设备信息)
 */
public class DevInfo {
	public String devId;
	public String devName;
	/** 0:摇头机，1:固定机（普通）2：固定机（带充电板） */
	public String devType;
	public String softwareVer;
	public String hardwareVer;
	public String gatewayVer;
	public String wifiSSID;
	public String wifiMac;
	public String lineMac;
	public int HZ;

	/** 0:无SD卡 1:已插入SD卡. */
	public int sdStatus;
	/** 总容量. */
	public int totalSize;
	/** 已用容量. */
	public int usedSize;
	/** 可用容量. */
	public int freeSize;

	@Override
	public String toString() {
		return "DevInfo [devId=" + devId + ", devName=" + devName
				+ ", devType=" + devType + ", softwareVer="
				+ softwareVer + ", hardwareVer=" + hardwareVer
				+ ", gatewayVer=" + gatewayVer + ", wifiSSID=" + wifiSSID
				+ ", wifiMac=" + wifiMac + ", lineMac=" + lineMac + ", HZ="
				+ HZ + ", sdStatus=" + sdStatus + ", totalSize=" + totalSize
				+ ", usedSize=" + usedSize + ", freeSize=" + freeSize + "]";
	}

}
