/*
 * Builds a request that passes 1007 to the base constructor and sets the sound-detection switch
 * and sensitivity. Both integers are stored as given, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetAudioDetectRequest extends UlifeDevRequest {

    public SetAudioDetectRequest(String devNo, int switchInt, int sensitivity) {
        super(devNo, 1007);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_switch = switchInt;
        param.un_sensitivity = sensitivity;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch; // 声音侦测开关,0 为不侦测, 1 为侦测
        public int un_sensitivity; // 0-低, 1-中, 2-高
    }
}
