/*
 * Device reply whose DeviceParam gives the total, used and free storage sizes as ints beside the
 * command code, inside a body with session and device ids.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevSdInfoResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        public int a_total_size;
        public int a_used_size;
        public int a_free_size;
    }
}
