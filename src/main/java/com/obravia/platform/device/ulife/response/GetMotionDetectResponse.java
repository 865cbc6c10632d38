/*
 * Data holder for a reply whose Body wraps a DeviceParam of five integer settings for switch,
 * sensitivity, mode, submode and enable, with no logic of its own.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetMotionDetectResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int c_switch;
        public int c_sensitivity;
        public int un_mode;
        public int un_submode;
        public int un_enable;
    }
}
