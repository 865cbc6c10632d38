/*
 * Wraps a device reply to DevCmd.getHumidity, passing channel, event, send id and JSON to
 * DevResult and exposing a HumInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.HumInfo;

public class GetHumidityResult extends DevResult{

	protected HumInfo humInfo;
	public GetHumidityResult(int channel, int event, int send_id, String json) {
		super(channel, DevCmd.getHumidity, event, send_id, json);
	}
	public HumInfo getHumInfo(){
		return humInfo;
	}

}
