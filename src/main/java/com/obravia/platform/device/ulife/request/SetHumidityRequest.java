/*
 * Builds a command 0x804 request for one device holding a humidity alarm setting: enable flag,
 * humidity_type, and upper and lower alarm bounds.
 */
package com.obravia.platform.device.ulife.request;

public class SetHumidityRequest extends UlifeDevRequest {
    public SetHumidityRequest(String deviceId, int alarmSwitch, int type, double max, double min) {
        super(deviceId, 0x804);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.alarm_enale = alarmSwitch;
        param.humidity_type = type;
        // The max and min values are copied as passed, with no ordering or range check.
        param.max_alarm_value = max;
        param.min_alarm_value = min;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int humidity_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
