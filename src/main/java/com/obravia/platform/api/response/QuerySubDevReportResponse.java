/*
 * Gson target for the sub-device report reply; Body names the parent device and session and lists
 * each sub-device's ID, channel number and status.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class QuerySubDevReportResponse extends BaseResponse{
	public ResponseBody Body;
	
	/**
	 * Unlike most reply bodies here, this one extends nothing and declares SessionId itself.
	 */
	public class ResponseBody{
		/**
		 * 设备ID
		 */
		public String DeviceId;
		
		/**
		 * 会话ID
		 */
		public String SessionId;
		
		/**
		 * 子设备数据
		 */
		public List<SubDevInfo> SubDevList;
	}
	
	public class SubDevInfo{
		/**
		 * 子设备ID
		 */
		public String SubId;
		
		/**
		 * 子设备通道号
		 */
		public int ChanNum;
		
		/**
		 * 子设备状态
		 */
		public int Status;
	}
}
