/*
 * Reports whether a device is online, reading its ID and status from the register check reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.CheckDeviceRegisterResponse;

public class CheckDeviceRegisterResult extends PlatResult{
	public String deviceId;
	public boolean isOnline;
	
	public CheckDeviceRegisterResult(int eventType, int code, String json) {
		super(PlatCmd.checkDeviceRegister, eventType, code, json);
	}
	
	@Override
	protected void response(String json) {
		CheckDeviceRegisterResponse response = gson.fromJson(json, CheckDeviceRegisterResponse.class);
		
		if(0 == responseCode && null != response && null != response.Body){
			deviceId = response.Body.DeviceId;
			// A Status of 1 maps to true and any other value to false; with a nonzero code,
			// isOnline stays false and deviceId stays null.
			isOnline = response.Body.Status == 1 ? true : false;
		}
	}

	

}
