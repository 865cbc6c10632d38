/*
 * Result for getDevRing, always built on channel 0, exposing a ring source number and a playing
 * flag through separate getters.
 */
package com.obravia.platform.device.result;

/**
 * 获取设备铃声
 * 
 */
public class GetDevRingResult extends DevResult {

	/**
	 * isPlaying 开启状态 0：关闭；1：开启
	 */
	protected int ringSrcNo;
	protected boolean isPlaying;

	public GetDevRingResult(int proType, int retVal, String respJson) {
		super(0, DevCmd.getDevRing, proType, retVal, respJson);
	}

	public int getRingSrcNo() {
		return this.ringSrcNo;
	}

	public boolean isPlaying() {
		return this.isPlaying;
	}

}
