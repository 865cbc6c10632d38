/*
 * Heartbeat reply body carrying the session id and the CGSATime string.
 */
package com.obravia.platform.api.response;

public class AppHeartResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String SessionId;
		public String CGSATime;
	}
}
