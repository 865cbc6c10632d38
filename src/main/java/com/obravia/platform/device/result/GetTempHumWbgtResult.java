/*
 * Wraps a DevCmd.getTempHumWbgt reply holding temperature, humidity and WBGT readings, with
 * helpers that convert between Celsius and Fahrenheit.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;

public class GetTempHumWbgtResult extends DevResult{

	protected TempInfo tempInfo;
	protected HumInfo humInfo;
	protected WbgtInfo wbgtInfo;
	public GetTempHumWbgtResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getTempHumWbgt, event, send_id, json);
	}
	public TempInfo getTempInfo(){
		return tempInfo;
	}
	public HumInfo getHumInfo(){
		return humInfo;
	}
	public WbgtInfo getWbgtInfo(){
		return wbgtInfo;
	}
	
	/**
	 * Uses F = 32 + 1.8 × C; for example, 25 °C gives 32 + 45 = 77 °F.
	 */
	protected double celToFah(double cel){
		double fah;
		fah = 32 + 1.8 * cel;
		return fah;
	}	
	
	/**
	 * Inverse of celToFah: 77 °F gives (77 - 32) / 1.8 = 25 °C. A round trip may differ in the
	 * last floating-point digits.
	 */
	protected double fahToCel(double fah){
		double cel;
		cel = (fah - 32) / 1.8;
		return cel;
	}
}
