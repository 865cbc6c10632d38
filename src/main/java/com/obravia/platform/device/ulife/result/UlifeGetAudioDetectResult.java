/*
 * Parses an audio detection reply, storing the switch value as aSwitch and the sensitivity as
 * level, both as raw ints.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.ulife.response.GetAudioDetectResponse;

public class UlifeGetAudioDetectResult extends GetAudioDetectResult {

    public UlifeGetAudioDetectResult(int taskId, int resultCode, String resultData) {
        super(taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetAudioDetectResponse response = gson.fromJson(json, GetAudioDetectResponse.class);
        // Any missing layer stops parsing before either field is assigned, so both keep their
        // earlier values.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetAudioDetectResponse.Param deviceParam = response.Body.DeviceParam;
        aSwitch = deviceParam.un_switch;
        level = deviceParam.un_sensitivity;
    }
}
