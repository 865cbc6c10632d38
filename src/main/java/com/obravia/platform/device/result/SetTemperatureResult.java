/*
 * Wraps a DevCmd.setDevTemperature reply; getResultCode returns its own resultCode field rather
 * than responseCode.
 */
package com.obravia.platform.device.result;

public class SetTemperatureResult extends DevResult{
	protected int resultCode;
	public SetTemperatureResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setDevTemperature, event, send_id, json);
	}
	public int getResultCode(){
		return resultCode;
	}

}
