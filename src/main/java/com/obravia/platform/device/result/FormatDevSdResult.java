/*
 * Result for formatDevSdCard, carrying an SD card info object and a result code alongside the base
 * response fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

/**
 * 格式化设备SD卡结果
 * 
 */
public class FormatDevSdResult extends DevResult {
	
	protected DevSdInfo sdInfo;
	protected int resultCode;

	public FormatDevSdResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.formatDevSdCard, proType, retVal, respJson);
	}

	public int getResultCode() {
		return resultCode;
	}

	public DevSdInfo getDevSdInfo() {
		return sdInfo;
	}
}
