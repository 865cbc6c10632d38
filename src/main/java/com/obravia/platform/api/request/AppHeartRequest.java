/*
 * Builds a heartbeat request whose body holds only the SessionId read when it is constructed.
 */
package com.obravia.platform.api.request;

public class AppHeartRequest extends Request {
	public AppHeartRequest() {
		super(Request.MsgType.AppHeartRequest);
		RequestBody body = new RequestBody();
		Body = body;
	}

	public class RequestBody extends SessionBody {

	}
}
