/*
 * Gson target for both the alarm list and record list replies: Body.DeviceParam holds a count and
 * a list of entries, each with a start, an end and an alarm type.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class StRecordInfoResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends DevResponseBody {
        public Param DeviceParam;
    }

    public static class Param extends DevResponse.ResponseDeviceParam {
        /**
         * Stays -1 if the key is absent.
         */
        public int Size=-1;//录像个数
        public List<Record> RecordList;//录像记录列表
    }

    public static class Record {
        public String S;//录像开始时间
        public String E;//录像结束时间
        public int AT;//报警类型
    }
}
