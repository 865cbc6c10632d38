/*
 * Builds a command 0x3e7 request for one device carrying a temperature alarm setting: the enable
 * flag, the unit type and the upper and lower alarm bounds.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevTempRequest extends UlifeDevRequest {
    public SetDevTempRequest(String deviceId, int alarmSwitch, int type, double maxTem, double minTem) {
        super(deviceId, 0x3e7);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.alarm_enale = alarmSwitch;
        param.temperature_type = type;
        // The bounds are copied as given; nothing here checks that maxTem is above minTem.
        param.max_alarm_value = maxTem;
        param.min_alarm_value = minTem;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int temperature_type;//0 华氏 1 摄氏
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
