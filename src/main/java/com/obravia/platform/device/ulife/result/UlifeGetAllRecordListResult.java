/*
 * Turns a record list reply into StRecordInfo entries, copying each record's start and end strings
 * and alarm type, and keeps the reported count.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;

import java.util.ArrayList;

public class UlifeGetAllRecordListResult extends GetAllRecordListResult {
    public UlifeGetAllRecordListResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        StRecordInfoResponse response = gson.fromJson(json, StRecordInfoResponse.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null){
            return;
        }
        StRecordInfoResponse.Param deviceParam = response.Body.DeviceParam;
        // Built before the loop runs, so a null RecordList produces an empty list rather than
        // leaving stInfo null.
        stInfo = new ArrayList<>();
        for (int i = 0; deviceParam.RecordList != null && i < deviceParam.RecordList.size(); i++){
            StRecordInfo info = new StRecordInfo();
            info.startTimeStamp = deviceParam.RecordList.get(i).S;
            info.endTimeStamp = deviceParam.RecordList.get(i).E;
            info.alarmType = deviceParam.RecordList.get(i).AT;
            stInfo.add(info);
        }
        // Comes from the Size key, not the number of entries read, so it may not match
        // stInfo.size(); it is -1 when Size is missing.
        size = deviceParam.Size;
    }
}
