/*
 * Builds a DeleteSubDeviceRequest that names the parent device and the sub id to remove, together
 * with the SessionId current at construction.
 */
package com.obravia.platform.api.request;

/**
 * 联动设备：删除子设备
 */
public class DeleteSubDeviceRequest extends Request{

    public DeleteSubDeviceRequest(String devId, String subId) {
        super(MsgType.DeleteSubDeviceRequest);
        Body body = new Body();
        body.DeviceId = devId;
        body.SubId = subId;

        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String DeviceId;
        String SubId;
    }
}
