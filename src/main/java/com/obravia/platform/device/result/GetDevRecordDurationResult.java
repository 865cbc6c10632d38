/*
 * Result for getDevRecordDuration, always built on channel 0, exposing the duration field through
 * getDuration.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备录像时间结果
 * 
 */
public class GetDevRecordDurationResult extends DevResult {

	/**
	 * 录像时间 （单位：秒，范围在 60 – 300秒）
	 */
	protected int duration;

	public GetDevRecordDurationResult(int proType, int retVal, String respJson) {
		super(0, DevCmd.getDevRecordDuration, proType, retVal, respJson);
	}

	public int getDuration() {
		return duration;
	}

}
