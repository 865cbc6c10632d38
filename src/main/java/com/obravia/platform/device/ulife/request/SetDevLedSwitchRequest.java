/*
 * Builds a request that passes 1540 to the base constructor. swit is passed through as is, so 0
 * turns the LED on and 1 turns it off, unlike the bowl switches where 1 means on.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevLedSwitchRequest extends UlifeDevRequest {

    public SetDevLedSwitchRequest(String devNo, int swit) {
        super(devNo, 1540);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.device_led_switch = swit;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_led_switch; // 0-ON, 1-OFF
    }
}
