/*
 * Gson mapping target for a device information reply: Body.DeviceParam carries the identity,
 * version, network and SD card fields that the device info result copies one by one into its
 * domain object.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevInfoResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        /**
         * A string field absent from the JSON stays null and is passed on as null.
         */
        public String a_id;
        public String a_name;
        public String a_type;
        public String a_hardware_version;
        public String a_software_version;
        public String a_gateway_version;
        public String a_wifi_mac;
        public String a_line_mac;
        public String a_SSID;
        public int Hz;
        public int a_sd_status;//0:未插入；1：正常;2:SD在格式化
        public int a_total_size;//总空间，单位为M。
        public int a_used_size;//已经使用空间，单位为M。
        public int a_free_size;//空余空间，单位为M。
    }
}
