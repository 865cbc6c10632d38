/*
 * Wraps a DevCmd.setDevRecord reply; getRecordStatusCode returns this class's resultCode field,
 * not the inherited responseCode.
 */
package com.obravia.platform.device.result;

public class SetRecordResult extends DevResult{
	
	protected int resultCode;
	
	public SetRecordResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.setDevRecord, event, send_id, json);
	}
	
	public int getRecordStatusCode(){
		return resultCode;
	}

}
