/*
 * Filters broadcasts for the connect status action and passes the device ID and status extras to
 * the subclass's onConnectStatus; broadcasts with any other action are ignored.
 */
package com.obravia.platform.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 连接状态广播接收器
 * 
 */
public abstract class ConnectStatusBroadcastReceiver extends BroadcastReceiver {
	
	public static final String CONNECT_STATUS_UPDATE_ACTION = "CONNECT_STATUS_UPDATE_ACTION";
	public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";
	public static final String EXTRA_CONNECT_STATUS = "EXTRA_CONNECT_STATUS";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), CONNECT_STATUS_UPDATE_ACTION)) {
			String did = intent.getStringExtra(EXTRA_DEVICE_ID);
			// A missing status extra arrives as -1 and a missing device ID arrives as null, so
			// subclasses must handle both.
			int connectStatus = intent.getIntExtra(EXTRA_CONNECT_STATUS, -1);
			onConnectStatus(did, connectStatus);
		}
	}
	
	public abstract void onConnectStatus(String deviceId, int status);
}
