/*
 * Wraps a DevCmd.resetDevTime reply; getResultCode returns this class's own resultCode field,
 * which is separate from the inherited responseCode.
 */
package com.obravia.platform.device.result;

public class ResetDevTimeResult extends DevResult {

	protected int resultCode;
	
	public ResetDevTimeResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.resetDevTime, event, send_id, json);
	}
	
	public int getResultCode(){
		return resultCode;
	}

}
