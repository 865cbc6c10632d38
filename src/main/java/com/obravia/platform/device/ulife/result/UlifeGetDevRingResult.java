/*
 * Parses an alarm ring reply into the selected ring number and whether it is playing.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevRingResult;
import com.obravia.platform.device.ulife.response.GetDevRingResponse;

public class UlifeGetDevRingResult extends GetDevRingResult {

    public UlifeGetDevRingResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevRingResponse response = gson.fromJson(json, GetDevRingResponse.class);
        // Stops without touching either field when Body or DeviceParam is absent.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetDevRingResponse.Param deviceParam = response.Body.DeviceParam;
        ringSrcNo = deviceParam.alarm_ring_no;
        // Only a flag of exactly 1 means playing; any other value is false.
        isPlaying = deviceParam.alarm_ring_play_flag == 1 ? true : false;
    }
}
