/*
 * Builds a command 0x3d7 request for one device, copying aSwitch into manual_record_switch as
 * given, without checking that it is 0 or 1.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordRequest extends UlifeDevRequest {
    public SetDevRecordRequest(String devId, int aSwitch) {
        super(devId, 0x3d7);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.manual_record_switch = aSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int manual_record_switch; //0 关闭 1开启
    }
}
