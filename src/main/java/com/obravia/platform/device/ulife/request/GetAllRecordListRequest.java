/*
 * Follows the same layout as the alarm-list request but passes 1920. The caller's startTime and
 * endTime strings go unchanged into start_time and end_time.
 */
package com.obravia.platform.device.ulife.request;

public class GetAllRecordListRequest extends UlifeDevRequest {

    public GetAllRecordListRequest(String devNo, String startTime, String endTime) {
        super(devNo, 1920);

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
