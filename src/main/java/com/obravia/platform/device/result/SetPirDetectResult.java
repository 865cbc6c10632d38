/*
 * Wraps a DevCmd.setPirDetect reply; getResultCode reports the inherited responseCode.
 */
package com.obravia.platform.device.result;

public class SetPirDetectResult extends DevResult{

	protected int resultCode;
	public SetPirDetectResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setPirDetect, event, send_id, json);
	}
	public int getResultCode(){
		return responseCode;
	}

}
