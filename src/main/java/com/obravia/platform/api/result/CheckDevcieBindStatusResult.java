/*
 * Builds a BindStatusInfo holding the device ID and bind status from the bind-status check reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.BindStatusInfo;
import com.obravia.platform.api.response.CheckDevcieBindStatusResponse;

/**
 * 检查设备绑定状态返回结果
 */
public class CheckDevcieBindStatusResult extends PlatResult{
	protected BindStatusInfo info;
	
	public CheckDevcieBindStatusResult(int eventType, int code, String json) {
		super(PlatCmd.checkDevcieBindStatus, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		CheckDevcieBindStatusResponse response = gson.fromJson(json, CheckDevcieBindStatusResponse.class);
		// This needs a constructor code of 0 and a parsed Body; otherwise getBindStatusInfo
		// returns null, so callers must check for null.
		if(0 == responseCode && null != response && null != response.Body){
			info = new BindStatusInfo();
			info.deviceID = response.Body.DeviceId;
			info.bindStatus = response.Body.BindStatus;
		}
	}
	
	public BindStatusInfo getBindStatusInfo(){
		return info;
	}
}
