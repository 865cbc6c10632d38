/*
 * Parses a door-camera status reply and keeps the device's camera_status value as camStatus,
 * unchanged.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.ulife.response.CheckDoorCamStatusResponse;

public class UlifeCheckDoorCamStatusResult extends CheckDoorCamStatusResult {

    public UlifeCheckDoorCamStatusResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        CheckDoorCamStatusResponse response = gson.fromJson(json, CheckDoorCamStatusResponse.class);
        // A null reply or a missing Body or DeviceParam ends parsing here with camStatus
        // unchanged; no error is raised.
        if (response == null || response.Body == null || response.Body.DeviceParam == null){
            return;
        }
        CheckDoorCamStatusResponse.Param deviceParam = response.Body.DeviceParam;
        camStatus = deviceParam.camera_status;
    }

}
