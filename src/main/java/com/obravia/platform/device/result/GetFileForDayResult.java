/*
 * Wraps a device reply to DevCmd.getFileForDay, forwarding channel, event, send id and JSON to
 * DevResult and exposing a FileForDay.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForDay;

public class GetFileForDayResult extends DevResult
{
	protected FileForDay forDay;
	
	public GetFileForDayResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getFileForDay, event, send_id, json);
	}

	public FileForDay getFileForDay(){
		return forDay;
	}
}
