/*
 * Maps each device ID in the push-status reply to whether its push switch is on.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.GetDevPushStatusResponse;

import java.util.HashMap;
import java.util.Map;

public class GetDevPushStatusResult extends PlatResult{
    private Map<String,Boolean> devPushStatus;

	public GetDevPushStatusResult(int eventType, int code, String json) {
		super(PlatCmd.getDevPushStatus, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		GetDevPushStatusResponse response = gson.fromJson(json, GetDevPushStatusResponse.class);
		if(response != null) {
			// The map is built only for a zero ResultCode with a device list; otherwise
			// getDevPushStatus returns null.
			if(0 == response.ResultCode && response.Body != null && response.Body.DeviceList != null) {
				devPushStatus = new HashMap<>();
				for(GetDevPushStatusResponse.DeviceList device:response.Body.DeviceList) {
					// A PushFlag of 1 becomes true and anything else false; if a device ID
					// repeats, the last entry's flag wins.
					devPushStatus.put(device.DeviceId, device.PushFlag == 1 ? true : false);
				}
			}
		}
	}
	
	public Map<String,Boolean> getDevPushStatus() {
		return devPushStatus;
	}
}
