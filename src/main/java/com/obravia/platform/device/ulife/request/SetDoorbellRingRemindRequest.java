/*
 * Builds a command 0x1008 request for one device that sets doorbell_ring to isOpen as given; it
 * differs from the LED request only in command and field.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellRingRemindRequest extends UlifeDevRequest {
    public SetDoorbellRingRemindRequest(String deviceId, int isOpen) {
        super(deviceId, 0x1008);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.doorbell_ring = isOpen;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_ring;
    }
}
