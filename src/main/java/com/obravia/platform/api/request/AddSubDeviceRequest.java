/*
 * Builds an AddSubDeviceRequest whose body carries the parent device id, the sub id, a channel
 * number and a name, plus the SessionId taken when the body is created.
 */
package com.obravia.platform.api.request;

/**
 * 联动设备：添加子设备
 */
public class AddSubDeviceRequest extends Request{

    public AddSubDeviceRequest(String devId, String subId, String subDevName, int chnNum) {
        super(MsgType.AddSubDeviceRequest);
        Body body = new Body();
        body.DeviceId = devId;
        body.SubId = subId;
        body.ChanNum = chnNum;
        // The subDevName argument is sent under the ChanName key.
        body.ChanName = subDevName;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String DeviceId;
        String SubId;
        int ChanNum;
        String ChanName;
    }
}
