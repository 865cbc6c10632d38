/*
 * Gson target for the device-list reply: Body adds a device list to the session fields, and each
 * device carries its identity, stream credentials, status, area, capability string and optional
 * sub-device channels.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetDeviceListResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody extends SessionResponseBody{
		public List<DeviceBody> DeviceList;
	}
	
	public class DeviceBody{
		public String DeviceId;
		public String DeviceName;
		public int DeviceType;
		public int DeviceOwner;
		public String StreamUser;
		public String StreamPassword;
		public int Status;
		public String AreaId;
		public String DeviceCap;
		public List<SubDevBody> SubDevice;
	}
	
	public class SubDevBody{
		public String SubId;
		public int ChanNum;
		public String ChanName;
	}
}
