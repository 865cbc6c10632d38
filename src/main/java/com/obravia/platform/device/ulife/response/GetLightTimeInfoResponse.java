/*
 * Data holder for a reply whose Body wraps a DeviceParam of five integers: un_wday_switch and the
 * hour and minute pairs for switching on and off.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetLightTimeInfoResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int un_wday_switch;
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
    }
}
