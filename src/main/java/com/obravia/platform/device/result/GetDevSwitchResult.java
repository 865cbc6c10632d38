/*
 * Result for getDevSwitch on a given channel, exposing the devSwitch value.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备开关机结果
 * 
 */
public class GetDevSwitchResult extends DevResult {

	protected int devSwitch;

	public GetDevSwitchResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getDevSwitch, proType, retVal, respJson);
	}

	public int getDevSwitch() {
		return this.devSwitch;
	}
}
