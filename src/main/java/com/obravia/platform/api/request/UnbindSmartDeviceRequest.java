/*
 * Builds an UnbindSmartDeviceRequest for one account and one device, with the SessionId read as
 * the body is created.
 */
package com.obravia.platform.api.request;

public class UnbindSmartDeviceRequest extends Request {
	public UnbindSmartDeviceRequest(String userName, String deviceId) {
		super(MsgType.UnbindSmartDeviceRequest);
		RequestBody body = new RequestBody();
		body.UserName = userName;
		body.DeviceId = deviceId;
		Body = body;
	}

	public class RequestBody extends SessionBody {
		public String UserName;
		public String DeviceId;
	}
}
