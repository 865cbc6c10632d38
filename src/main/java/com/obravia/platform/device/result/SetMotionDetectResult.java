/*
 * Wraps a DevCmd.setMotionDetect reply; getResultCode reports the inherited responseCode.
 */
package com.obravia.platform.device.result;

public class SetMotionDetectResult extends DevResult{

	protected int resultCode;
	public SetMotionDetectResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setMotionDetect, event, send_id, json);
	}
	public int getResultCode(){
		return responseCode;
	}

}
