/*
 * Wraps a DevCmd.getLightTimeInfo reply and exposes a LightTimeInfo; the constructor takes no
 * channel and always passes 0 to DevResult.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.LightTimeInfo;

public class GetLightTimeInfoResult extends DevResult {
	protected LightTimeInfo timeInfo;
	public GetLightTimeInfoResult(int event, int send_id, String json) {
		super(0, DevCmd.getLightTimeInfo, event, send_id, json);
	}
	public LightTimeInfo getTimeInfo(){
		return timeInfo;
	}
}
