/*
 * Captures the login reply's session ID, area ID, user name, token and keep-alive interval; the
 * first two are read through getters and the other three are public fields.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.LoginResponse;

public class LoginResult extends PlatResult {
	/**登录成功后的sessionID*/
	protected String sessionId;
	/**区域ID*/
	protected String areaId;
	/**用户名*/
	public String userName;
	/**用户token*/
	public String token;
	/**保活间隔时间*/
	public int keepAliveTime;
	
	public LoginResult(int eventType, int code, String xmlString) {
		super(PlatCmd.login, eventType, code, xmlString);
	}

	public String getSessionId(){
		return sessionId;
	}
	
	public String getAreaId(){
		return areaId;
	}
	
	@Override
	protected void response(String json) {
		LoginResponse response = gson.fromJson(json, LoginResponse.class);
		// Nothing is copied unless the constructor's code is 0; on failure the strings stay null
		// and keepAliveTime stays 0.
		if(0 == responseCode){
			if(response != null && response.Body!=null){
				sessionId = response.Body.SessionId;
				areaId = response.Body.AreaId;
				userName = response.Body.UserName;
				token = response.Body.UserToken;
				keepAliveTime = response.Body.KeepAliveTime;
			}
		}
	}
}
