/*
 * Builds a command 0x808 request for one device with an alarm enable flag and upper and lower
 * alarm bounds; unlike the temperature request it sends no unit type.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWbgtRequest extends UlifeDevRequest {
    public SetDevWbgtRequest(String deviceId, int isOpen, double top, double bottom) {
        super(deviceId, 0x808);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.alarm_enale = isOpen;
        param.max_alarm_value = top;
        param.min_alarm_value = bottom;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
