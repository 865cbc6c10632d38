/*
 * Gson target for the newer-version query reply: Body tells whether an update exists and gives the
 * new version, the upgrade server's IP and port, the software and firmware versions, and the
 * device ID. DesInfo holds the update text for each part.
 */
package com.obravia.platform.api.response;

public class QueryNewerVersionUPSResponse extends BaseResponse{
	public ResponseBody Body;
	
	public static class ResponseBody{
		/**
		 * 是否存在更新:1为存在
		 */
		public int HasNewer;
		
		/**
		 * 新设备版本号
		 */
		public String NewVersion;
		
		/**
		 * UPS 升级服务器IP
		 */
		public String UpsIp;
		
		/**
		 * UPS 升级服务器端口
		 */
		public int UpsPort;
		
		/**
		 * 软件版本号
		 */
		public String app;
		
		/**
		 * 硬件版本号
		 */
		public String fw;
		
		/**
		 * 版本描述:包含软硬件版本更新描述
		 */
		public DesInfo Des;
		
		/**
		 * 设备 ID
		 */
		public String DeviceId;
	}
	
	public static class DesInfo{
		/**
		 * 软件更新描述
		 */
		public String app;
		
		/**
		 * 硬件更新描述
		 */
		public String fw;
	}
}
