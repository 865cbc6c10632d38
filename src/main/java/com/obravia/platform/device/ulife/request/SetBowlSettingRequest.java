/*
 * Builds a request that passes 2072 to the base constructor. The boolean becomes 1 or 0 in
 * bowl_setting, and time goes unchanged into time_setting with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSettingRequest extends UlifeDevRequest {

    public SetBowlSettingRequest(String devNo, boolean onOff, int time) {
        super(devNo, 2072);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.bowl_setting = onOff ? 1 : 0;
        param.time_setting = time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int bowl_setting; //1:开  0:关
        public int time_setting; //秒
    }
}
