/*
 * Builds a ModifyUserPasswordRequest carrying the account, its old password and the new one, along
 * with the SessionId captured at construction.
 */
package com.obravia.platform.api.request;

public class ModifyUserPasswordRequest extends Request {

	public ModifyUserPasswordRequest(String userName, String oldPsw, String newPsw) {
		super(MsgType.ModifyUserPasswordRequest);
		RequestBody body = new RequestBody();
		body.UserName = userName;
		body.OldPassword = oldPsw;
		body.NewPassword = newPsw;
		Body = body;
	}

	public class RequestBody extends SessionBody{
		public String UserName;
		public String OldPassword;
		public String NewPassword;
	}
}
