/*
 * Result for getDevSdInfo on a given channel, exposing a DevSdInfo object through its getter.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

/**
 * 获取设备SD卡信息结果 
 * 
 */
public class GetDevSdInfoResult extends DevResult{
	
	protected DevSdInfo sdInfo;

	public GetDevSdInfoResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getDevSdInfo, proType, retVal, respJson);
	}
	
	public DevSdInfo getDevSdInfo(){
		return this.sdInfo;
	}

}
