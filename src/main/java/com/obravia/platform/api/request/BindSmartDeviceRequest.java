/*
 * Builds a BindSmartDeviceRequest that ties a device to an account, with alias, device type, area
 * and stream credentials. It also carries the SessionId captured at construction.
 */
package com.obravia.platform.api.request;

public class BindSmartDeviceRequest extends Request {
	public BindSmartDeviceRequest(String UserName, String DeviceId, boolean DeviceOwner, String DeviceAliasName,
	                              int DeviceType, String userName, String password, String areaId) {
		super(MsgType.BindSmartDeviceRequest);
		RequestBody body = new RequestBody();
		body.UserName = UserName;
		body.DeviceId = DeviceId;
		// The boolean is sent as a number: 1 for owner, 0 otherwise.
		body.DeviceOwner = DeviceOwner ? 1 : 0;
		body.DeviceName = DeviceAliasName;
		body.DeviceType = DeviceType;
		// userName and password are the stream credentials, kept apart from the account UserName
		// set above.
		body.StreamUser = userName;
		body.StreamPassword = password;
		body.AreaId = areaId;
		Body = body;
	}

	@SuppressWarnings("unused")
	class RequestBody extends SessionBody {
		public String UserName;
		public String DeviceId;
		public int DeviceOwner;
		public String DeviceName;
		public int DeviceType;
		public String StreamUser;
		public String StreamPassword;
		public String AreaId;
	}
}
