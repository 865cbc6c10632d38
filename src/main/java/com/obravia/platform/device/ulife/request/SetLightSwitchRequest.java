/*
 * Builds a command 0x3eb request for one device whose single field, un_light_switch, takes onOff
 * exactly as the caller passes it.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightSwitchRequest extends UlifeDevRequest {
    public SetLightSwitchRequest(String deviceId, int onOff) {
        super(deviceId, 0x3eb);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_light_switch = onOff;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_light_switch;// 灯开关 0关 1开
    }
}
