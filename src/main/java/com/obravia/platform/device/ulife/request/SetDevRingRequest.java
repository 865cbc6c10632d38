/*
 * Builds a command 0x3b6 request for one device, copying the src argument unchanged into the
 * alarm_ring_no field of its parameter.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRingRequest extends UlifeDevRequest {
    public SetDevRingRequest(String deviceId, int src) {
        super(deviceId, 0x3b6);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.alarm_ring_no = src;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_ring_no;
    }
}
