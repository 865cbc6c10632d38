/*
 * Parses a battery level reply and keeps battery_level as level, unconverted.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.ulife.response.GetBatteryLevelResponse;

public class UlifeGetBatteryLevelResult extends GetBatteryLevelResult {

    /**
     * Unlike most results here, takes a handle id and passes it to super instead of 0.
     */
    public UlifeGetBatteryLevelResult(int handleId, int taskId, int resultCode, String resultData) {
        super(handleId, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetBatteryLevelResponse response = gson.fromJson(json, GetBatteryLevelResponse.class);
        // A missing Body or DeviceParam leaves level untouched.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetBatteryLevelResponse.Param deviceParam = response.Body.DeviceParam;
        level = deviceParam.battery_level;
    }
}
