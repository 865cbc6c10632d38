/*
 * Builds a UserRegisterRequest holding user type, registration way, credentials, phone, email,
 * area and verification code; the body has no SessionId.
 */
package com.obravia.platform.api.request;

public class RegistRequest extends Request {

	public RegistRequest(int UserType, int RegisterWay, String UserName, String Password, String PhoneNumber, String EmailAddr, String AreaId, String VerifyCode) {
		super(MsgType.UserRegisterRequest);
		Body body = new Body();

		body.UserType = UserType;
		body.RegisterWay = RegisterWay;
		body.UserName = UserName;
		body.Password = Password;
		body.PhoneNumber = PhoneNumber;
		body.EmailAddr = EmailAddr;
		body.AreaId = AreaId;
		body.VerifyCode = VerifyCode;

		// Each argument maps to the body field of the same name; passing null for PhoneNumber or
		// EmailAddr sends no key for it, because Gson skips nulls by default.
		this.Body = body;
	}

	class Body {
		// 用户类型
		public int UserType;

		// 注册方式
		public int RegisterWay;

		// 用户名
		public String UserName;

		// 密码
		public String Password;

		// 手机号码
		public String PhoneNumber;

		// 邮箱地址
		public String EmailAddr;

		// 地区id
		public String AreaId;

		// 验证码
		public String VerifyCode;
	}
}
