/*
 * Parses the delete-sub-device reply into the parent and sub-device IDs.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.DeleteSubDeviceResponse;

/**
 * 删除子设备结果
 *
 */
public class DeleteSubDeviceResult extends PlatResult{
	public String deviceId;
	public String subId;
	
	public DeleteSubDeviceResult(int eventType, int code, String json) {
		super(PlatCmd.deleteSubDevice, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		DeleteSubDeviceResponse response = gson.fromJson(json, DeleteSubDeviceResponse.class);
		// Both fields are set only when the constructor's code is 0 and Body is present; otherwise
		// they stay null.
		if(0 == responseCode && response.Body!=null){
			deviceId = response.Body.DeviceId;
			subId = response.Body.SubId;
		}
	}
}
