/*
 * Reply body pairing a device id with its integer registration status.
 */
package com.obravia.platform.api.response;

public class CheckDeviceRegisterResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String DeviceId;
		public int Status;
	}
}
