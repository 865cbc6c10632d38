/*
 * Builds a request that passes 1922 to the base constructor, with the start and end times stored
 * as given. The strings are not parsed or checked, so their format is whatever the caller
 * supplies.
 */
package com.obravia.platform.device.ulife.request;

public class GetAllAlarmListRequest extends UlifeDevRequest {

    public GetAllAlarmListRequest(String devNo, String startTime, String endTime) {
        super(devNo, 1922);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.start_time = startTime;
        param.end_time = endTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String start_time;
        public String end_time;
    }
}
