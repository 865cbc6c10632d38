/*
 * Wraps a DevCmd.setUpdate reply; getResultCode returns its own resultCode field rather than
 * responseCode.
 */
package com.obravia.platform.device.result;

public class SetUpdateResult extends DevResult{

	protected int resultCode;
	
	public SetUpdateResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setUpdate, event, send_id, json);
	}
	
	public int getResultCode(){
		return resultCode;
	}
}
