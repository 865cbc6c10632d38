/*
 * Wraps a DevCmd.getTimeInfo reply, forwarding channel, event, send id and JSON to DevResult and
 * exposing a DevTimeInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevTimeInfo;

public class GetTimeInfoResult extends DevResult{

	protected DevTimeInfo timeInfo;
	public GetTimeInfoResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getTimeInfo, event, send_id, json);
	}
	public DevTimeInfo getDevTimeInfo(){
		return timeInfo;
	}
}
