/*
 * Wraps a DevCmd.getDevTemperature reply exposing a TempInfo, with Celsius and Fahrenheit helpers
 * that use the same formulas as GetTempHumWbgtResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.TempInfo;

public class GetTempResult extends DevResult{
	protected TempInfo info;
	public GetTempResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getDevTemperature, event, send_id, json);
	}
	public TempInfo getTempInfo(){
		return info;
	}
	/**
	 * Example: 0 °C gives 32 °F, and 100 °C gives 212 °F.
	 */
	protected double celToFah(double cel){
		double fah;
		fah = 32 + 1.8 * cel;
		return fah;
	}	
	
	/**
	 * Example: -40 °F gives -72 / 1.8 = -40 °C, the one value where both scales agree.
	 */
	protected double fahToCel(double fah){
		double cel;
		cel = (fah - 32) / 1.8;
		return cel;
	}
}
