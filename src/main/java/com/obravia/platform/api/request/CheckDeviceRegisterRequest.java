/*
 * Builds a CheckDeviceRegisterRequest naming a device and an account, with the SessionId read from
 * the current session as the body is created.
 */
package com.obravia.platform.api.request;

/**
 * 检测设备注册接口
 */
public class CheckDeviceRegisterRequest extends Request {
    public CheckDeviceRegisterRequest(String deviceId, String userName) {
        super(MsgType.CheckDeviceRegisterRequest);
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        body.UserName = userName;
        Body = body;
    }

    public class RequestBody extends Request.SessionBody {
        public String DeviceId;
        public String UserName;
    }
}
