/*
 * Turns an alarm-record reply into stInfo, a list of StRecordInfo with start time, end time and
 * alarm type taken from each RecordList entry's S, E and AT fields, in list order.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class UlifeGetRefreshAlarmRecordListResult extends GetRefreshAlarmRecordListResult {

    public UlifeGetRefreshAlarmRecordListResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        StRecordInfoResponse response = gson.fromJson(responseData, StRecordInfoResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            // The list exists once DeviceParam is present; a null RecordList ends the loop at once
            // and leaves it empty, so stInfo is null only for an incomplete reply.
            stInfo = new ArrayList<StRecordInfo>();
            for (int i = 0; null != param.RecordList && i < param.RecordList.size(); i++) {
                StRecordInfo info = new StRecordInfo();
                info.startTimeStamp = param.RecordList.get(i).S;
                info.endTimeStamp = param.RecordList.get(i).E;
                info.alarmType = param.RecordList.get(i).AT;
                stInfo.add(info);
            }
        }
    }

}
