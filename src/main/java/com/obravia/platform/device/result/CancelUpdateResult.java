/*
 * Result for the cancelUpdate command; the base constructor stores the channel, codes and response
 * JSON.
 */
package com.obravia.platform.device.result;

/**
 * 取消升级结果
 *
 */
public class CancelUpdateResult extends DevResult {

	protected int resultCode;

	public CancelUpdateResult(int channel, int proType, int retVal, String respJson) {
		super(channel, DevCmd.cancelUpdate, proType, retVal, respJson);

	}

	public int getResultCode() {
		return resultCode;
	}

}
