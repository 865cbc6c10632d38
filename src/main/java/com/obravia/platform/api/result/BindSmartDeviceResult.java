/*
 * Parses the bind-device reply and exposes the bound device ID through getBindDeviceId.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BindSmartDeviceResponse;

/**
 * 添加设备结果
 *
 */
public class BindSmartDeviceResult extends PlatResult{
	protected String deviceId;
	
	public BindSmartDeviceResult(int eventType, int code, String json) {
		super(PlatCmd.bindSmartDevice, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		BindSmartDeviceResponse response = gson.fromJson(json, BindSmartDeviceResponse.class);
		// The response code is not consulted, so the ID is set from any parsed reply that has a
		// Body and stays null otherwise.
		if(null != response){
			if(null != response.Body){
				deviceId = response.Body.DeviceId;
			}
		}
	}
	
	public String getBindDeviceId(){
		return deviceId;
	}
}
