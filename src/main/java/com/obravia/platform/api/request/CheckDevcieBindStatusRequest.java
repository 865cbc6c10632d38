/*
 * Builds a QueryDeviceBindRequest for one device and one account. The body also captures the
 * current SessionId at the moment it is constructed.
 */
package com.obravia.platform.api.request;

/**
 * 检测设备绑定状态
 */
public class CheckDevcieBindStatusRequest extends Request {

    public CheckDevcieBindStatusRequest(String UserName, String DeviceId) {
        super(MsgType.QueryDeviceBindRequest);
        RequestBody body = new RequestBody();
        body.DeviceId = DeviceId;
        body.UserName = UserName;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public String UserName;
    }
}
