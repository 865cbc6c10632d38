/*
 * Mirrors the alarm refresh request but passes 1924. referenceTime is stored as ReferenceTime
 * without any parsing or conversion.
 */
package com.obravia.platform.device.ulife.request;

public class GetRefreshRecordListRequest extends UlifeDevRequest {

    public GetRefreshRecordListRequest(String devNo, String referenceTime) {
        super(devNo, 1924);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.ReferenceTime = referenceTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String ReferenceTime;
    }

}
