/*
 * Result for getDevNightSwitch, always built on channel 0, exposing the auto and dayNight values
 * through separate getters.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备的红外结果
 * 
 */
public class GetDevNightSwitchResult extends DevResult {

	protected int auto;
	protected int dayNight;

	public GetDevNightSwitchResult(int proType, int retVal, String respJson) {
		super(0, DevCmd.getDevNightSwitch, proType, retVal, respJson);
	}

	public int getAuto() {
		return this.auto;
	}

	public int getDayNight() {
		return this.dayNight;
	}

}
