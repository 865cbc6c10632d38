/*
 * Wraps a DevCmd.setAudioDetect reply; getResultCode returns its own resultCode field, not the
 * inherited responseCode.
 */
package com.obravia.platform.device.result;

public class SetAudioDetectResult extends DevResult {

	protected int resultCode;
	public SetAudioDetectResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setAudioDetect, event, send_id, json);
	}
	public int getResultCode(){
		return resultCode;
	}
}
