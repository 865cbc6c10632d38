/*
 * Data holder for a reply whose Body wraps a DeviceParam that carries only a page_data string,
 * with no logic of its own.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetFileForMonthResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public String page_data;
    }
}
