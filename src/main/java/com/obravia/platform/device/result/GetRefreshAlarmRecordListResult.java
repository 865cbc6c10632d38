/*
 * Wraps a DevCmd.getRefreshAlarmRecordList reply and exposes its alarm records as a list of
 * StRecordInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.List;

public class GetRefreshAlarmRecordListResult extends DevResult {

	protected List<StRecordInfo> stInfo;
	
	public GetRefreshAlarmRecordListResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getRefreshAlarmRecordList, event, send_id, json);
	}
		
	/**
	 * Returns the field's list itself, not a copy.
	 */
	public List<StRecordInfo> getRecordInfoList(){
		return stInfo;
	}

}
