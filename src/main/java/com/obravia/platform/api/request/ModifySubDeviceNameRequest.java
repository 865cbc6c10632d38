/*
 * Builds a ModifyChanNameRequest that renames the sub device on a given channel of a parent
 * device, plus the current SessionId.
 */
package com.obravia.platform.api.request;

/**
 * 联动设备：编辑子设备
 */
public class ModifySubDeviceNameRequest extends Request{

    public ModifySubDeviceNameRequest(String devId, int chnNum, String subDevName) {
        super(MsgType.ModifyChanNameRequest);
        Body body = new Body();
        body.DeviceId = devId;
        body.ChanNum = chnNum;
        // The new name is sent under the ChanName key.
        body.ChanName = subDevName;
        this.Body = body;
    }

    public class Body extends Request.SessionBody {
        String DeviceId;
        int ChanNum;
        String ChanName;
    }
}
