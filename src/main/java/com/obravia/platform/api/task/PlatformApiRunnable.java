/*
 * Serialises a request and hands it to the session's platform send, which takes serverType and the
 * expected response message type instead of a host and port. The timeout is fixed at 30*1000.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;

public class PlatformApiRunnable implements Runnable {
	protected  PlatformSession session;
	protected Request request;
	protected int serverType;
	protected String responseMsgType;
	
	public PlatformApiRunnable(PlatformSession session, Request request, int serverType, String responseMsgType) {
		this.session = session;
		this.request = request;
		this.serverType = serverType;
		this.responseMsgType = responseMsgType;
	}

	@Override
	public void run() {
		String data = request.toJSON();
		
		// 发送数据
		session.NativeNetSendPlat(serverType, responseMsgType, data, 30*1000);
	}
}
