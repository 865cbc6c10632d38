/*
 * Parses a record duration reply and stores un_duration as duration.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.obravia.platform.device.ulife.response.GetDevRecordDurationResponse;

public class UlifeGetDevRecordDurationResult extends GetDevRecordDurationResult {

    public UlifeGetDevRecordDurationResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevRecordDurationResponse response = gson.fromJson(json, GetDevRecordDurationResponse.class);
        // A missing Body or DeviceParam returns early, leaving duration as it was.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetDevRecordDurationResponse.Param deviceParam = response.Body.DeviceParam;
        // Copied as the raw int the device sends; no unit conversion or range check happens here.
        duration = deviceParam.un_duration;
    }
}
