/*
 * Builds a GetVerifyCodeRequest from the user type, recovery mode, phone number or email, and
 * verification way; the body has no SessionId.
 */
package com.obravia.platform.api.request;

public class GetVerifyCodeRequest extends Request {
	public GetVerifyCodeRequest(int FindType, String User, int type, int userType) {
		super(MsgType.GetVerifyCodeRequest);
		Body body = new Body();
		body.FindPasswordType = FindType;
		body.UserInfo = User;
		// The type argument becomes VerifyWay.
		body.VerifyWay = type;
		body.UserType = userType;
		this.Body = body;
	}

	class Body {
		// 用户类型
		public int UserType;

		// 找回密码方式
		public int FindPasswordType;

		// 邮箱地址 or 手机号码
		public String UserInfo;

		// 验证方式
		public int VerifyWay;
	}
}
