/*
 * Reads a cancel-update reply and takes the device's own result value as the result code.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.CancelUpdateResult;
import com.obravia.platform.device.ulife.response.CancelUpdateResponse;

public class UlifeCancelUpdateResult extends CancelUpdateResult {
    public UlifeCancelUpdateResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        CancelUpdateResponse response = gson.fromJson(json, CancelUpdateResponse.class);
        // On a null reply or a missing Body or DeviceParam, returns early and leaves resultCode
        // untouched.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }

        CancelUpdateResponse.Param deviceParam = response.Body.DeviceParam;
        resultCode = deviceParam.result;
    }
}
