/*
 * Builds a command 0x600 request for one device whose single parameter, device_switch, receives
 * the isOpen integer exactly as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevSwitchRequest extends UlifeDevRequest {
    public SetDevSwitchRequest(String deviceId, int isOpen) {
        super(deviceId, 0x600);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.device_switch = isOpen;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_switch;
    }
}
