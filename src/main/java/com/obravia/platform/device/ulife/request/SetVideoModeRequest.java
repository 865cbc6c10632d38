/*
 * Builds a command 0x370 request for one device carrying a single mode integer, copied without
 * checking that it is 0 or 1.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 设置视频模式
 * 倒置(固定z轴旋转180°)
 */
public class SetVideoModeRequest extends UlifeDevRequest {
    /**
     * @param deviceId
     * @param mode     (0,正常模式(不倒置)，1，倒置模式)
     */
    public SetVideoModeRequest(String deviceId, int mode) {
        super(deviceId, 0x370);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.mode = mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int mode; //取值0或1 （0，正常模式(不倒置)，1，倒置模式）
    }
}
