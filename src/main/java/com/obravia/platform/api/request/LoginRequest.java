/*
 * Builds a LoginCGSARequest with a user name and password; the body carries no SessionId.
 */
package com.obravia.platform.api.request;

public class LoginRequest extends Request {

	public LoginRequest(String UUID, String psw) {
		super(MsgType.LoginCGSARequest);
		Body body = new Body();
		body.UserName = UUID;
		body.Password = psw;
		this.Body = body;
	}

	class Body {
		public String UserName;
		public String Password;
	}
}
