/*
 * Accepts broadcasts that carry the push message action, reads a serialized DevAlarmInfo from the
 * extra, and passes it to the subclass's receiveMsg.
 */
package com.obravia.platform.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.device.domain.DevAlarmInfo;

/**
 * 推送消息广播接收器
 * 
 */
public abstract class PushMessageBroadReceiver extends BroadcastReceiver {

	public static final String EXTRA_PUSHMSG_ACTION = "com.zaldefen.pushmsg.action";
	public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(TextUtils.equals(intent.getAction(), EXTRA_PUSHMSG_ACTION)){
			DevAlarmInfo alarmInfo = (DevAlarmInfo) intent.getSerializableExtra(EXTRA_PUSH_MSG);
			// If the extra is missing, the value is null and the message is dropped without
			// calling receiveMsg; an extra of another type fails the cast with ClassCastException.
			if(alarmInfo != null){
				receiveMsg(context, alarmInfo);
			}
		}
	}
	
	public abstract void receiveMsg(Context context, DevAlarmInfo alarmInfo);

}
