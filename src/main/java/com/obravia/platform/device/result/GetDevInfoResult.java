/*
 * Result for getDevInfo, always built on channel 0, exposing the static device information as a
 * DevInfo object.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevInfo;

/**
 * 获取设备信息结果（静态信息)
 * 
 */
public class GetDevInfoResult extends DevResult {

	protected DevInfo devInfo;

	public GetDevInfoResult(int proType, int retVal, String respJson) {
		super(0, DevCmd.getDevInfo, proType, retVal, respJson);
	}

	public DevInfo getDevInfo() {
		return this.devInfo;
	}
}
