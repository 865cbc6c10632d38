/*
 * Builds a command 0x100a request for one device that sets doorbell_led to the isOpen integer,
 * copied without any range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLedRemindRequest extends UlifeDevRequest {
    public SetDoorbellLedRemindRequest(String deviceId, int isOpen) {
        super(deviceId, 0x100a);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.doorbell_led = isOpen;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_led;
    }
}
