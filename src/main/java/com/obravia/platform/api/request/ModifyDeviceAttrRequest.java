/*
 * Builds a ModifyDeviceAttrRequest that sets a device's name and stream credentials, adding the
 * SessionId read when the body is created.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceAttrRequest extends Request {

	public ModifyDeviceAttrRequest(String DeviceId, String DeviceName, String StreamUser, String StreamPassword) {
		super(MsgType.ModifyDeviceAttrRequest);
		RequestBody body = new RequestBody();
		body.DeviceId = DeviceId;
		body.DeviceName = DeviceName;
		body.StreamUser = StreamUser;
		body.StreamPassword = StreamPassword;
		// A null argument leaves its key out of the serialized body, since Gson skips nulls by
		// default.
		this.Body = body;
	}

	public class RequestBody extends SessionBody {
		public String DeviceId;
		public String DeviceName;
		public String StreamUser;
		public String StreamPassword;
	}
}
