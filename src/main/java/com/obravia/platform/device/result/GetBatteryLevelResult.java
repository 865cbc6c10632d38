/*
 * Result for getBatteryLevel on a given channel, exposing the stored level field through getLevel.
 */
package com.obravia.platform.device.result;

/**
 * 获取电池电量等级
 *
 */
public class GetBatteryLevelResult extends DevResult {

	/**
	 * 电池电量等级： 0：没电； 1：20%； 2：40%； 3：60%； 4：80%； 5：满电；
	 */
	protected int level;

	public GetBatteryLevelResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.getBatteryLevel, proType, retVal, respJson);
	}

	public int getLevel() {
		return level;
	}

}
