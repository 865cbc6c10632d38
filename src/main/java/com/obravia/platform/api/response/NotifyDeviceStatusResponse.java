/*
 * Gson target for a device status notification: Body adds a list of device ID and status pairs to
 * the session fields.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class NotifyDeviceStatusResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody extends SessionResponseBody{
		public List<StatusBody> DeviceStatus;
	}
	
	public class StatusBody{
		public String DeviceId;
		public int Status;
	}
}
