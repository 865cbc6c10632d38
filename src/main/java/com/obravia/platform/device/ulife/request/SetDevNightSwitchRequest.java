/*
 * Builds a request that passes 1542 to the base constructor to set day/night mode. un_auto picks
 * automatic or manual switching, and nightVision becomes un_day_night; both are copied exactly as
 * given.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNightSwitchRequest extends UlifeDevRequest {

    public SetDevNightSwitchRequest(String devNo, int un_auto, int nightVision) {
        super(devNo, 1542);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_auto = un_auto;
        param.un_day_night = nightVision;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_auto; //是否自动切换（1表示自动，0表示手动）
        public int un_day_night; //昼夜状态 1代表夜晚，0代表白天
    }
}
