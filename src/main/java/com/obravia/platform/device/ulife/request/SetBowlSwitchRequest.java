/*
 * Builds a request that passes 2090 to the base constructor and turns bowl monitoring on or off,
 * sending true as 1 and false as 0.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSwitchRequest extends UlifeDevRequest {

    public SetBowlSwitchRequest(String devNo, boolean isOpen) {
        super(devNo, 2090);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.bowl_switch = isOpen ? 1 : 0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_switch; //碗监测开关 ------1:开  0:关
    }
}
