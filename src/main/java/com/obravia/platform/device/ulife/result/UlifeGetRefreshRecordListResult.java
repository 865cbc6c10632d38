/*
 * Builds stInfo from a record-list reply using the same StRecordInfoResponse shape as the alarm
 * list, copying S, E and AT into start time, end time and alarm type for each entry.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class UlifeGetRefreshRecordListResult extends GetRefreshRecordListResult {

    public UlifeGetRefreshRecordListResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        StRecordInfoResponse response = gson.fromJson(responseData, StRecordInfoResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            StRecordInfoResponse.Param param = response.Body.DeviceParam;
            stInfo = new ArrayList<StRecordInfo>();
            // The null check sits in the loop condition, so a missing RecordList gives an empty
            // list; entries keep the reply's order, so three records yield StRecordInfo at indexes
            // 0 to 2.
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
