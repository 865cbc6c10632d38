/*
 * Builds a command 0x820 request for one device, copying the caller's value unchanged into
 * feed_calibration, the single field of its parameter.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 猫狗粮机 10g中的几颗粮食
 */
public class SetFeedCalibrationRequest extends UlifeDevRequest {
    public SetFeedCalibrationRequest(String deviceId, int value) {
        super(deviceId, 0x820);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.feed_calibration = value;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int feed_calibration;
    }
}
