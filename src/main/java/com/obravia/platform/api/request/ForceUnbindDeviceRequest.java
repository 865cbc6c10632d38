/*
 * Builds a ForceUnbindDeviceRequest whose body carries only the device id and the SessionId taken
 * at construction.
 */
package com.obravia.platform.api.request;

/**
 * 强制解绑设备
 */
public class ForceUnbindDeviceRequest extends Request{

    public ForceUnbindDeviceRequest(String devId) {
        super(MsgType.ForceUnbindDeviceRequest);
        Body body = new Body();
        body.DeviceId = devId;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String DeviceId;
    }
}
