/*
 * Builds a command 0x3df request for one device with two fields, un_switch and un_sensitivity,
 * filled from isOpen and sensitivity without range checks.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 人体红外侦测设置
 */
public class SetPirDetectRequest extends UlifeDevRequest {
    public SetPirDetectRequest(String deviceId, int isOpen, int sensitivity) {
        super(deviceId, 0x3df);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = isOpen;
        param.un_sensitivity = sensitivity;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;// 0:OFF 1:ON
        public int un_sensitivity;// 1低 2：中 3高 灵敏度(1~3)
    }
}
