/*
 * Sends one request as JSON straight to a host and port through the native session, choosing the
 * key by message type. The constructor fixes the target once: CMS goes to the configured CMS URL
 * on port 6001, and other types go to ConfigManager's ServerInfo.
 */
package com.obravia.platform.api.task;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.contact.ServerType;
import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;

public class PlatformApiAnsRunnable implements Runnable {
	
	protected PlatformSession session;
	protected Request request;
	protected String ip;
	protected int port;
	protected int timeOut;
	
	public PlatformApiAnsRunnable(PlatformSession session, int serverType, Request request, int timeOut) {
		this.session = session;
		this.request = request;
		if (serverType == ServerType.CMS) {
			this.ip = ConfigManager.getInstance().getCmsURL();
			this.port = 6001;
		} else {
			ServerInfo info = ConfigManager.getInstance().getServerInfo(serverType);
			// With no ServerInfo for the type, the target falls back to an empty host and port 0
			// instead of throwing.
			this.ip = info == null ? "" : info.serverAddress;
			this.port = info == null ? 0 : info.serverPort;
		}
		this.timeOut = timeOut;
	}
	
	@Override
	public void run() {
		String data = request.toJSON();
		
		// 发送数据
		String key = session.cryptKey;
		// These three request types always get a null key. All others get the session key only
		// when it is non-empty and ConfigManager.IS_ENCRYPT is on; the length argument is 0
		// whenever key is null.
		if (TextUtils.equals(request.MessageType, "AppGetBSAddressRequest")
				|| TextUtils.equals(request.MessageType, "GetAppNewestFromUPSRequest")
				|| TextUtils.equals(request.MessageType, "QueryNewerVersionUPSRequest")) {
			key = null;
		} else {
			if (TextUtils.isEmpty(key) || !ConfigManager.IS_ENCRYPT) {
				key = null;
			}
		}
		session.NativeNetSend(ip, port, data, data.length(), timeOut, key, key == null ? 0 : key.length());
	}

}
