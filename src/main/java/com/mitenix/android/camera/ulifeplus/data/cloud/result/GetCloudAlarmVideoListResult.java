/*
 * Turns the server's alarm list into AlarmEvent items, each typed by its alarm code.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.AlarmEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm recordings of a time span: [{startTime, endTime, alarmType, picUrl}] in seconds.
 */
public class GetCloudAlarmVideoListResult extends CloudResult {

    private List<AlarmEvent> data;

    public GetCloudAlarmVideoListResult(PlatCmd cmd, int respCode, String respEntity) {
        super(cmd, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        JSONArray array = new JSONArray(data);
        // The list is set before the loop. If an item lacks startTime or endTime, getLong throws
        // and CloudResult logs the error, and the items read up to then remain.
        this.data = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // A missing alarmType reads as 0 and a missing picUrl as "".
            this.data.add(new AlarmEvent(o.getLong("startTime"), o.getLong("endTime"), o.optInt("alarmType"),
                    o.optString("picUrl")));
        }
    }

    public List<AlarmEvent> getData() {
        // Returns a new empty list when nothing was parsed, so additions to it are not kept.
        return data == null ? new ArrayList<AlarmEvent>() : data;
    }
}
