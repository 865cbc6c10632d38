/*
 * Builds a GetUserDeviceListRequest for one account, with the SessionId captured as the body is
 * constructed.
 */
package com.obravia.platform.api.request;

public class GetDeviceListRequest extends Request {

	public GetDeviceListRequest(String userName) {
		super(MsgType.GetUserDeviceListRequest);
		RequestBody body = new RequestBody();
		body.UserName = userName;
		Body = body;
	}

	public class RequestBody extends SessionBody {
		public String UserName;
	}
}
