/*
 * Result for getAllAlarmList holding a list of StRecordInfo entries and a total size; the list
 * getter returns the field itself, not a copy.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.List;

/**
 * 获取记录（type：报警录像,周期，sn）
 */
public class GetAllAlarmListResult extends DevResult {
    protected List<StRecordInfo> stInfo;
    protected int size;

    public GetAllAlarmListResult(int channel, int proType, int retVal, String respJson) {
        super(channel, DevCmd.getAllAlarmList, proType, retVal, respJson);
    }

    public List<StRecordInfo> getRecordInfoList() {
        return this.stInfo;
    }

    public int getTotalSize() {
        return this.size;
    }
}
