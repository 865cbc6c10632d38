/*
 * Builds a command 0x3fa request for one device carrying a light schedule: an on time and an off
 * time as hour and minute pairs, plus un_wday_switch.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightTimeInfoRequest extends UlifeDevRequest {
    public SetLightTimeInfoRequest(String deviceId, int un_on_hour, int un_on_min, int un_off_hour, int un_off_min, int un_wday_switch) {
        super(deviceId, 0x3fa);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.un_wday_switch = un_wday_switch;
        // Hours and minutes are stored separately and unchecked, so an on time of 7:30 arrives as
        // un_on_hour 7 and un_on_min 30.
        param.un_on_hour = un_on_hour;
        param.un_on_min = un_on_min;
        param.un_off_hour = un_off_hour;
        param.un_off_min = un_off_min;

    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_wday_switch;//按周设定开关
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
    }
}
