/*
 * Extracts an alarm from a pushed message into a DevAlarmInfo holding the alarm type, device ID,
 * picture URL and time.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.PushMsgResponse;
import com.obravia.platform.device.domain.DevAlarmInfo;

public class PushMsgResult extends PlatResult{
	protected DevAlarmInfo alarmInfo;
	
	public PushMsgResult(int eventType, int code, String json) {
		super(PlatCmd.PushMsg, eventType, code, json);
	}
	
	@Override
	protected void response(String json) {
		PushMsgResponse response = gson.fromJson(json, PushMsgResponse.class);
		// Only the Type2 block is read; a push without it leaves alarmInfo null, and the gateway,
		// Type and Date fields are ignored.
		if(null != response && null != response.Body && null != response.Body.Type2){
			alarmInfo = new DevAlarmInfo();
			alarmInfo.alarmType = response.Body.Type2.type;
			alarmInfo.deviceId = response.Body.Type2.devid;
			alarmInfo.picUrl = response.Body.Type2.msg;
			alarmInfo.time = response.Body.Type2.time;
		}
	}
	
	public DevAlarmInfo getAlarmInfo(){
		return alarmInfo;
	}
}
