/*
 * Wraps a DevCmd.getRefreshOldestTime reply; getTime returns the oldest time as a String, exactly
 * as stored.
 */
package com.obravia.platform.device.result;

public class GetRefreshOldestTimeResult extends DevResult {

	protected String oldestTime;
	
	public GetRefreshOldestTimeResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getRefreshOldestTime, event, send_id, json);
	}
	
	public String getTime(){
		return oldestTime;
	}
}
