/*
 * Parses a bowl setting reply into an open flag and a time value.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetBowlSettingResult;
import com.obravia.platform.device.ulife.response.GetBowlSettingResponse;

public class UlifeGetBowlSettingResult extends GetBowlSettingResult {

    public UlifeGetBowlSettingResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetBowlSettingResponse response = gson.fromJson(json, GetBowlSettingResponse.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetBowlSettingResponse.Param deviceParam = response.Body.DeviceParam;
        // Only 1 means open; 0, any other number or an absent key gives false.
        isOpen = deviceParam.bowl_setting == 1 ? true : false;
        // Copied as the raw number, with no unit conversion.
        time = deviceParam.time_setting;
    }


}
