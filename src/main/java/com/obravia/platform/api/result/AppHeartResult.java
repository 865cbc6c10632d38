/*
 * Holds the keep-alive reply's session ID and CGSA time, which response copies from Body when
 * PlatResult's constructor calls it.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AppHeartResponse;

public class AppHeartResult extends PlatResult{
	protected String sessionId;
	protected String CGSATime;
	
	public AppHeartResult(int eventType, int code, String json) {
		super(PlatCmd.appHeart, eventType, code, json);
	}
	
	@Override
	protected void response(String json) {
		AppHeartResponse response = gson.fromJson(json, AppHeartResponse.class);
		// These are copied whatever the response code; both stay null when Body is absent.
		if(response.Body!=null){
			sessionId = response.Body.SessionId;
			CGSATime = response.Body.CGSATime;
		}
	}

	public String getSessionID(){
		return sessionId;
	}
	
	public String getCGSATime(){
		return CGSATime;
	}
}
