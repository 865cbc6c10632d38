/*
 * Gson target for the login reply; Body holds the session ID, area, user name, keep-alive time and
 * user token.
 */
package com.obravia.platform.api.response;

public class LoginResponse extends BaseResponse{
	public ResponseBody Body;
	
	public class ResponseBody{
		public String SessionId;
		public String AreaId;
		public String UserName;
		public int KeepAliveTime;
		public String UserToken;
	}
}
