/*
 * Builds a command 0x320 request for one device, copying streamQuailty into quality; the value is
 * not checked against the 0 to 4 range.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamQualityRequest extends UlifeDevRequest {
    public SetStreamQualityRequest(String deviceId, int streamQuailty) {
        super(deviceId, 0x320);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.quality = streamQuailty;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int quality;// 清晰度0-超清 1-超清 2-高清 3-标清 4-流畅
    }
}
