/*
 * Builds a command 0x314 request for one device whose only parameter, un_duration, is set to the
 * minute argument unchanged, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordDurationRequest extends UlifeDevRequest {
    public SetDevRecordDurationRequest(String deviceId, int minute) {
        super(deviceId, 0x314);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_duration = minute;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_duration;
    }
}
