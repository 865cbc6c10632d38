/*
 * Reply body listing devices, each with its id and an integer push flag.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetDevPushStatusResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public List<DeviceList> DeviceList;
	}
	
	public class DeviceList{
		public String DeviceId;
		public int PushFlag;
	}
}
