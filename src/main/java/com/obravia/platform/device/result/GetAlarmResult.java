/*
 * Result for getAlarm that exposes a DevAlarmInfo field beside the base channel, codes and JSON.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevAlarmInfo;

/**
 * 获取设备报警结果
 * 
 */
public class GetAlarmResult extends DevResult {

	protected DevAlarmInfo alarmInfo;

	public GetAlarmResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getAlarm, proType, retVal, respJson);
	}

	public DevAlarmInfo getDevAlarmInfo() {
		return this.alarmInfo;
	}
}
