/*
 * Carries the caller's hz value in the Hz field of a command 0x610 request for one device.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNtscPalRequest extends UlifeDevRequest {
    public SetDevNtscPalRequest(String devId, int hz) {
        super(devId, 0x610);
        // This cast holds because the superclass constructor already stored the Param returned by
        // the override below.
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.Hz = hz;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Hz;
    }
}
