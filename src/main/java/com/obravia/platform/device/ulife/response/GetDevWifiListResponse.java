/*
 * Data holder for a reply whose Body wraps a DeviceParam holding a list of Info entries, each one
 * an SSID string with an integer signal level.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetDevWifiListResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public List<Info> ssid_info;
    }

    public static class Info {
        public String a_SSID;
        public int un_signal_level;
    }
}
