/*
 * Turns a device status notification into DeviceStatus objects, one for each device ID and status
 * pair, in reply order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.response.NotifyDeviceStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class NotifyDeviceStatusResult extends PlatResult{
	protected List<DeviceStatus> deviceStatusList;
	
	public NotifyDeviceStatusResult(int eventType, int code, String json) {
		super(PlatCmd.NotifyDeviceStatus, eventType, code, json);
	}
	
	@Override
	protected void response(String json) {
		NotifyDeviceStatusResponse resp = gson.fromJson(json, NotifyDeviceStatusResponse.class);
		// No response code is checked; a Body with no DeviceStatus list still yields an empty
		// list, but a missing Body leaves deviceStatusList null.
		if(resp!=null && resp.Body!=null){
			deviceStatusList = new ArrayList<DeviceStatus>();
			List<NotifyDeviceStatusResponse.StatusBody> list = resp.Body.DeviceStatus;
			for (int i = 0; list!=null&&i<list.size(); i++) {
				NotifyDeviceStatusResponse.StatusBody body = list.get(i);
				DeviceStatus status = new DeviceStatus();
				status.deviceId = body.DeviceId;
				status.deviceStatus = body.Status;
				deviceStatusList.add(status);
			}
		}
	}
	
	/**
	 * This returns the field itself, so changes a caller makes to the list alter this result.
	 */
	public List<DeviceStatus> getDeviceStatusList(){
		return deviceStatusList;
	}
}
