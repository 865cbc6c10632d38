/*
 * Wraps a DevCmd.getRefreshRecordList reply and exposes its records as a list of StRecordInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.List;

public class GetRefreshRecordListResult extends DevResult {

	protected List<StRecordInfo> stInfo;
	
	public GetRefreshRecordListResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getRefreshRecordList, event, send_id, json);
	}
		
	/**
	 * Returns the field's list itself, so changes made by the caller show up here too.
	 */
	public List<StRecordInfo> getRecordInfoList(){
		return stInfo;
	}
}
