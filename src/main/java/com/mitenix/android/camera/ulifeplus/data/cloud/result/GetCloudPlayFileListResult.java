/*
 * Parses the file list of a time span into CloudPlayInfo items with Gson, and carries the
 * request's action code and span with it.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud files of a time span; actionCode and the span are those of the request, so the screen
 * knows what the list answers.
 */
public class GetCloudPlayFileListResult extends CloudResult {

    private List<CloudPlayInfo> data;
    private int actionCode;
    private long startTime;
    private long endTime;

    public GetCloudPlayFileListResult(int respCode, String respEntity, int actionCode, long startTime, long endTime) {
        // parseData runs inside this call, before the fields below are set, so it must not read
        // actionCode or the span.
        super(PlatCmd.getCloudStreamUrlList, respCode, respEntity);
        this.actionCode = actionCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, new TypeToken<List<CloudPlayInfo>>() {
        }.getType());
    }

    public List<CloudPlayInfo> getData() {
        // A failed or empty answer gives a fresh empty list, so callers can iterate without a null
        // check; the getters still return the request's span.
        return data == null ? new ArrayList<CloudPlayInfo>() : data;
    }

    public int getActionCode() {
        return actionCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
