/*
 * Data holder for a reply whose Body wraps a DeviceParam with two integers, direction and
 * page_total_num, and the page_data string.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetFileForDayResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int direction;
        public int page_total_num;
        public String page_data;
    }
}
