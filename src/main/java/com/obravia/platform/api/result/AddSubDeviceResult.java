/*
 * Wraps the add-sub-device reply; PlatResult's constructor calls response, which parses the JSON
 * and copies the parent and sub-device IDs.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AddSubDeviceResponse;

/**
 * 添加子设备结果
 *
 */
public class AddSubDeviceResult extends PlatResult{
	/**
	 * 主设备ID
	 */
	public String deviceId;
	
	/**
	 * 子设备ID
	 */
	public String subId;

	public AddSubDeviceResult(int eventType, int code, String json) {
		super(PlatCmd.addSubDevice, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		AddSubDeviceResponse response = gson.fromJson(json, AddSubDeviceResponse.class);
		// Both IDs stay null unless the code passed to the constructor is 0 and the reply has a
		// Body.
		if(0 == responseCode && response.Body!=null){
			deviceId = response.Body.DeviceId;
			subId = response.Body.SubId;
		}
	}
}
