/*
 * Builds a command 0x810 request for one device with feed_enable fixed at 1 and data0 set to the
 * caller's value.
 */
package com.obravia.platform.device.ulife.request;

public class SetManualFeedRequest extends UlifeDevRequest {
    public SetManualFeedRequest(String deviceId, int value) {
        super(deviceId, 0x810);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.feed_enable = 1;
        param.data0 = value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int feed_enable;
        public int data0;
        /**
         * data1 is never assigned here, so it keeps the int default of 0.
         */
        public int data1;
    }
}
