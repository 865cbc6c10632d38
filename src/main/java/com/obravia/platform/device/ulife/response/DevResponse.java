package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * Envelope of every BypassParamResponse: only the device id and the command code are read here;
 * each command's own response class extends ResponseDeviceParam with its fields.
 */
public class DevResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public ResponseDeviceParam DeviceParam;
    }

    public static class ResponseDeviceParam {
        public int CMDType;
    }
}
