/*
 * Reply body giving the device id and the number of the renamed channel.
 */
package com.obravia.platform.api.response;

public class ModifySubDeviceNameResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String DeviceId;
		public int ChanNum;
	}
}
