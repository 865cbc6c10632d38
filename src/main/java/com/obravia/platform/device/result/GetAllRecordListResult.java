/*
 * Result for getAllRecordList holding a list of StRecordInfo entries and a total size; the list
 * getter returns the field itself, not a copy of it.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.List;

/**
 * 获取记录（type：录像类型:0全部,1普通录像,2报警录像,长度）
 */
public class GetAllRecordListResult extends DevResult {
    protected List<StRecordInfo> stInfo;
    protected int size;

    public GetAllRecordListResult(int channel, int proType, int retVal, String respJson) {
        super(channel, DevCmd.getAllRecordList, proType, retVal, respJson);
    }

    public List<StRecordInfo> getRecordInfoList() {
        return this.stInfo;
    }

    public int getTotalSize() {
        return this.size;
    }
}
