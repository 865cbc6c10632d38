/*
 * Result for checkDoorCamStatus, always built on channel 0; getStatus returns the camStatus field.
 */
package com.obravia.platform.device.result;

/**
 * 获取门铃工作状态结果
 *
 */
public class CheckDoorCamStatusResult extends DevResult {

	protected int camStatus;

	public CheckDoorCamStatusResult(int proType, int retVal, String respJson) {
		super(0, DevCmd.checkDoorCamStatus, proType, retVal, respJson);

	}

	public int getStatus() {
		return camStatus;
	}

}
