/*
 * Parses the modify-device reply and exposes the affected device ID through getModifyDeviceId.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.ModifyDeviceAttrResponse;

/**
 * 修改设备信息返回结果
 *
 */
public class ModifyDeviceAttrResult extends PlatResult{
	protected String deviceId;
	
	public ModifyDeviceAttrResult(int eventType, int code, String json) {
		super(PlatCmd.modifyDeviceAttr, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		ModifyDeviceAttrResponse response = gson.fromJson(json, ModifyDeviceAttrResponse.class);
		// The response code is not checked here, so the ID is taken from any parsed reply that has
		// a Body.
		if(null != response){
			if(null != response.Body){
				deviceId = response.Body.DeviceId;
			}
		}
	}
	
	public String getModifyDeviceId(){
		return deviceId;
	}
}
