/*
 * Reply to a bind request; its body holds only the bound device id.
 */
package com.obravia.platform.api.response;

public class BindSmartDeviceResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String DeviceId;
	}
}
