/*
 * Builds a request that passes 1538 to the base constructor. swit goes unmapped into
 * device_mic_switch, so the caller supplies 0 for on and 1 for off, not a true/false value.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevMicSwitchRequest extends UlifeDevRequest {

    public SetDevMicSwitchRequest(String devNo, int swit) {
        super(devNo, 1538);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.device_mic_switch = swit;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_mic_switch; //0-开, 1-关
    }
}
