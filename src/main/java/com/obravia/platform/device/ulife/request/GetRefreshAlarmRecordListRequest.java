/*
 * Builds a refresh query that passes 1926 to the base constructor and carries one reference time
 * string into ReferenceTime, exactly as the caller gave it.
 */
package com.obravia.platform.device.ulife.request;

public class GetRefreshAlarmRecordListRequest extends UlifeDevRequest {

    public GetRefreshAlarmRecordListRequest(String devNo, String referenceTime) {
        super(devNo, 1926);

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
