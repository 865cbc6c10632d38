/*
 * Base of the request classes. A subclass passes a MsgType string to the constructor and assigns a
 * body object, then toJSON turns the whole request into JSON with Gson. The output has a
 * MessageType key and a Body key holding the body's own fields; Gson uses the body's runtime class
 * because the field is declared as Object. Bodies that extend SessionBody also carry a SessionId
 * read from GosSession when they are constructed, so the session has to be in place before such a
 * request is built.
 */
package com.obravia.platform.api.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obravia.platform.api.GosSession;

public class Request {
	/**
	 * The type name sent on the wire, set once by the constructor from a MsgType constant.
	 */
	public String MessageType;

	/**
	 * Stays null until a subclass constructor assigns it; a null Body is left out of the JSON,
	 * because Gson skips null fields by default.
	 */
	protected Object Body;

	public Request(String messageType) {
		MessageType = messageType;
	}

	public String toJSON() {
		// HTML escaping is turned off, so characters such as <, > and = inside strings stay
		// literal instead of becoming unicode escapes.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		// A new Gson is built on each call; serializing this includes the inherited MessageType
		// and Body fields.
		return gson.toJson(this);
	}

	/**
	 * String constants for message types. What is sent is the value, not the constant name; for
	 * example, APPGetBSAddressResponse holds "AppGetBSAddressResponse".
	 */
	public static class MsgType {

		// 用户注册
		public final static String UserRegisterRequest = "UserRegisterRequest";

		public final static String GetVerifyCodeRequest = "GetVerifyCodeRequest";

		// 通过验证码修改用户密码
		public final static String ModifyPasswordByVerifyRequest = "ModifyPasswordByVerifyRequest";

		// 登录
		public final static String LoginCGSARequest = "LoginCGSARequest";

		// app心跳
		public static final String AppHeartRequest = "AppHeartRequest";

		// 获取用户的设备列表
		public static final String GetUserDeviceListRequest = "GetUserDeviceListRequest";

		// 查询设备当前的绑定状态
		public static final String QueryDeviceBindRequest = "QueryDeviceBindRequest";

		// 检测某设备是否被注册
		public static final String CheckDeviceRegisterRequest = "CheckDeviceRegisterRequest";

		// 用户绑定设备
		public static final String BindSmartDeviceRequest = "BindSmartDeviceRequest";

		// 修改设备属性
		public static final String ModifyDeviceAttrRequest = "ModifyDeviceAttrRequest";

		// 查询地区id
		public static final String GetAllAreaInfoRequest = "GetAllAreaInfoRequest";

		// 解绑设备
		public static final String UnbindSmartDeviceRequest = "UnbindSmartDeviceRequest";

		// 获取用户设备推送状态
		public static final String GetDevicePushStateRequest = "GetDevicePushStateRequest";

		// 开关某设备的推送
		public static final String SetDevicePushStateRequest = "SetDevicePushStateRequest";

		// 放弃绑定设备
		public static final String ForceUnbindDeviceRequest = "ForceUnbindDeviceRequest";

		// 获取用户的设备列表
		public static final String GetUserDeviceListResponse = "GetUserDeviceListResponse";

		// 查询设备当前的绑定情况
		public static final String QueryDeviceBindResponse = "QueryDeviceBindResponse";

		// 检测设备注册回复response
		public static final String CheckDeviceRegisterResponse = "CheckDeviceRegisterResponse";

		// 心跳回复
		public static final String AppHeartResponse = "AppHeartResponse";

		// 用户登录回复
		public static final String LoginCGSAResponse = "LoginCGSAResponse";

		// 绑定设备回复
		public static final String BindSmartDeviceResponse = "BindSmartDeviceResponse";

		// 获取验证码回复
		public static final String GetVerifyCodeResponse = "GetVerifyCodeResponse";

		// 注册回复
		public static final String UserRegisterResponse = "UserRegisterResponse";

		// 重置用户密码回复
		public static final String ModifyPasswordByVerifyResponse = "ModifyPasswordByVerifyResponse";

		// 修改设备属性回复
		public static final String ModifyDeviceAttrResponse = "ModifyDeviceAttrResponse";

		// 获取地区信息回复
		public static final String GetAllAreaInfoResponse = "GetAllAreaInfoResponse";

		// 解绑设备回复
		public static final String UnbindSmartDeviceResponse = "UnbindSmartDeviceResponse";

		/**
		 * UnRegistPushRequest sends this type for push deregistration.
		 */
		public static final String LogoutRequest = "LogoutRequest";

		public static final String LogoutResponse = "LogoutResponse";

		// 获取推送状态回复
		public static final String GetDevicePushStateResponse = "GetDevicePushStateResponse";

		// 设置推送状态回复
		public static final String SetDevicePushStateResponse = "SetDevicePushStateResponse";

		// 取消绑定回复
		public static final String ForceUnbindDeviceResponse = "ForceUnbindDeviceResponse";

		// 推送消息
		public static final String PushMsgRequest = "PushMsgRequest";

		public static final String NotifyDeviceStatus = "NotifyDeviceStatus";

		/**
		 * RegistPushRequest sends this type, which is separate from the LoginCGSARequest type used
		 * by LoginRequest.
		 */
		public static final String LoginRequest = "LoginRequest";

		public static final String LoginResponse = "LoginResponse";

		public static final String SetReadedRequest = "SetReadedRequest";

		public static final String SetReadedResponse = "SetReadedResponse";

		public static final String GetMsgRequest = "GetMsgRequest";

		public static final String GetMsgResponse = "GetMsgResponse";

		public static final String QueryMsgInfoRequest = "QueryMsgInfoRequest";

		public static final String QueryMsgInfoResponse = "QueryMsgInfoResponse";

		public static final String ModifyUserPasswordRequest = "ModifyUserPasswordRequest";

		public static final String ModifyUserPasswordResponse = "ModifyUserPasswordResponse";

		// 服务器地址
		public static final String AppGetBSAddressRequest = "AppGetBSAddressRequest";

		public static final String APPGetBSAddressResponse = "AppGetBSAddressResponse";

		// 查询最新软件版本
		public static final String GetAppNewestFromUPSRequest = "GetAppNewestFromUPSRequest";
		public static final String GetAppNewestFromUPSResponse = "GetAppNewestFromUPSResponse";

		public static final String QueryNewerVersionUPSRequest = "QueryNewerVersionUPSRequest";
		public static final String QueryNewerVersionUPSResponse = "QueryNewerVersionUPSResponse";

		//关联设备 添加子设备
		public static final String AddSubDeviceRequest = "AddSubDeviceRequest";

		public static final String AddSubDeviceResponse = "AddSubDeviceResponse";

		//修改子设备
		public static final String ModifyChanNameRequest = "ModifyChanNameRequest";

		public static final String ModifyChanNameResponse = "ModifyChanNameResponse";

		//删除子设备
		public static final String DeleteSubDeviceRequest = "DeleteSubDeviceRequest";

		public static final String DeleteSubDeviceResponse = "DeleteSubDeviceResponse";

		//查询关联设备列表
		public static final String QuerySubDevReportRequest = "QuerySubDevReportRequest";

		public static final String QuerySubDevReportResponse = "QuerySubDevReportResponse";

		//透传命令
		public static final String BypassParamRequest = "BypassParamRequest";

		public static final String BypassParamResponse = "BypassParamResponse";
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing Request; subclasses therefore
	 * create their bodies inside their own constructors.
	 */
	public class SessionBody {
		public String SessionId;

		public SessionBody () {
			// The session is read when the body is constructed, not when toJSON runs, so a request
			// built before the session id changes keeps the old value.
			SessionId = GosSession.getSession().getSessionId();
		}
	}
}
