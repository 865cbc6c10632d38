/*
 * Turns the message-list reply into MsgInfo entries holding each message's ID, device, stamp,
 * time, type and URL.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.MsgInfo;
import com.obravia.platform.api.response.GetMsgResponse;

import java.util.ArrayList;
import java.util.List;

public class GetMsgResult extends PlatResult{
	protected List<MsgInfo> msgInfos;
	
	public GetMsgResult(int eventType, int code, String json) {
		super(PlatCmd.getMsg, eventType, code, json);
	}

	@Override
	protected void response(String json) {
		GetMsgResponse response = gson.fromJson(json, GetMsgResponse.class);
		
		// This checks the ResultCode inside the JSON; a Body without Msgs gives an empty list,
		// while a missing Body leaves msgInfos null.
		if(null != response && 0 == response.ResultCode && response.Body!=null){
			msgInfos = new ArrayList<MsgInfo>();
			for (int i = 0; response.Body.Msgs!=null && i<response.Body.Msgs.size(); i++) {
				MsgInfo info = new MsgInfo();
				GetMsgResponse.Msg msg = response.Body.Msgs.get(i);

				info.msgId = msg.MsgId;
				info.deviceId = msg.DeviceId;
				info.stamp = msg.Stamp;
				info.time = msg.Time;
				info.type = msg.Type;
				info.url = msg.Url;
				// Date is one Body-level value, so every message from the same reply gets the same
				// date.
				info.date = response.Body.Date;
				msgInfos.add(info);
			}
		}
	}
	
	public List<MsgInfo> getMsgInfos(){
		return msgInfos;
	}
}
