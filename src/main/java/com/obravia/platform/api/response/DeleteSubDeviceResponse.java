/*
 * Reply body giving the device id and the id of the removed sub-device.
 */
package com.obravia.platform.api.response;

public class DeleteSubDeviceResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String DeviceId;
		public String SubId;
	}
}
