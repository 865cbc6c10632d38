/*
 * Result for getDevParamInfo on a given channel, exposing a DevParamInfo object through
 * getDevParamInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevParamInfo;

/**
 * 获取设备参数信息结果
 * 
 */
public class GetDevParamInfoResult extends DevResult {

	protected DevParamInfo info;

	public GetDevParamInfoResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getDevParamInfo, proType, retVal, respJson);
	}

	public DevParamInfo getDevParamInfo(){
		return this.info;
	}
}
