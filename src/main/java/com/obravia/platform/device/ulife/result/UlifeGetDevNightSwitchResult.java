/*
 * Parses a night vision switch reply, keeping un_auto as auto and un_day_night as dayNight without
 * conversion.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevNightSwitchResponse;

public class UlifeGetDevNightSwitchResult extends GetDevNightSwitchResult {

    public UlifeGetDevNightSwitchResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevNightSwitchResponse response = gson.fromJson(json, GetDevNightSwitchResponse.class);
        // A reply missing Body or DeviceParam leaves both fields as they were.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetDevNightSwitchResponse.Param deviceParam = response.Body.DeviceParam;
        // Both are raw ints, copied whatever their range.
        auto = deviceParam.un_auto;
        dayNight = deviceParam.un_day_night;
    }
}
