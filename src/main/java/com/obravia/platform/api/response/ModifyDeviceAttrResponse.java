/*
 * Reply body holding only the id of the modified device.
 */
package com.obravia.platform.api.response;

public class ModifyDeviceAttrResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String DeviceId;
	}
}
