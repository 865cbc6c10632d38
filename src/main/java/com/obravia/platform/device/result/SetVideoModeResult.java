/*
 * Wraps a DevCmd.setVideoMode reply; getResultCode returns its own resultCode field rather than
 * responseCode.
 */
package com.obravia.platform.device.result;

public class SetVideoModeResult extends DevResult {

	protected int resultCode;
	
	public SetVideoModeResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setVideoMode, event, send_id, json);
	}
	
	public int getResultCode(){
		return resultCode;
	}
}
