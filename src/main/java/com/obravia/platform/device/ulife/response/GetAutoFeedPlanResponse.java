/*
 * Device reply whose DeviceParam holds a list of feeding entries, each with an hour, a minute, a
 * weight and a week value, beside the command code. The body also carries session and device ids.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetAutoFeedPlanResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public List<Info> auto_feed;
    }

    public static class Info {
        public int hour;
        public int minute;
        public int weight;
        public int week;
    }
}
