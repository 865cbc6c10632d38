/*
 * Wraps a device reply to DevCmd.getFileForMonth; getFileForMonth returns the field fileForMoth,
 * whose name differs from the getter's.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForMonth;

public class GetFileForMonthResult extends DevResult {
	protected FileForMonth fileForMoth;
	
	public GetFileForMonthResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getFileForMonth, event, send_id, json);
	}
	public FileForMonth getFileForMonth(){
		return fileForMoth;
	}
}
