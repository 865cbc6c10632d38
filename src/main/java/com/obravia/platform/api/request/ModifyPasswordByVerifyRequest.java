package com.obravia.platform.api.request;

public class ModifyPasswordByVerifyRequest extends Request {
	/**
	 * Authorised by VerifyCode rather than a session: Body is not a SessionBody, so no SessionId
	 * is sent.
	 */
	public ModifyPasswordByVerifyRequest(int FindType, String User, String Password, String VerifyCode) {
		super(MsgType.ModifyPasswordByVerifyRequest);
		Body body = new Body();

		// 找回密码方式
		body.FindPasswordType = FindType;

		// 邮箱地址 or 手机号码
		body.UserInfo = User;

		// 新密码
		body.NewPassword = Password;

		// 验证码
		body.VerifyCode = VerifyCode;

		this.Body = body;
	}

	class Body {
		// 找回密码方式
		public int FindPasswordType;

		// 邮箱地址 or 手机号码
		public String UserInfo;

		// 新密码
		public String NewPassword;

		// 验证码
		public String VerifyCode;
	}
}
