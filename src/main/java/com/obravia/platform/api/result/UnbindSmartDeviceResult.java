/*
 * Takes the id of the unbound device from an unbindSmartDevice reply. getUnbindDeviceId returns
 * null when the reply or its Body was missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.UnbindSmartDeviceResponse;

public class UnbindSmartDeviceResult extends PlatResult {
	protected String deviceId;
	
	public UnbindSmartDeviceResult(int responseCode, int responseStatus,
			String msg) {
		super(PlatCmd.unbindSmartDevice, responseCode, responseStatus, msg);
	}

	@Override
	protected void response(String msg) {
		UnbindSmartDeviceResponse response = gson.fromJson(msg, UnbindSmartDeviceResponse.class);
		if (response == null || response.Body == null) {
			return;
		}
		
		deviceId = response.Body.DeviceId;
	}
	
	public String getUnbindDeviceId() {
		return deviceId;
	}

}
