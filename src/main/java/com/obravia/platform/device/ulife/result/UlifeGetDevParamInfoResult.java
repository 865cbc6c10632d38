/*
 * Parses a device parameter reply into a new DevParamInfo, copying switches, mirror mode,
 * detection sensitivities, the manual record switch, battery level and doorbell values one to one.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.ulife.response.GetDevParamInfoResponse;

public class UlifeGetDevParamInfoResult extends GetDevParamInfoResult {

    public UlifeGetDevParamInfoResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevParamInfoResponse response = gson.fromJson(json, GetDevParamInfoResponse.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            // With no Body or DeviceParam, info is not created and keeps its prior value.
            return;
        }
        GetDevParamInfoResponse.Param deviceParam = response.Body.DeviceParam;
        info = new DevParamInfo();
        // Sensitivity fields land in the plain-named targets (audioDetect, motionDetect,
        // pirDetect) and switches in the *Switch targets; all values are copied raw, so the scales
        // noted in the response class carry over unchanged.
        info.audioDetect = deviceParam.audio_alarm_sensitivity;
        info.audioSwitch = deviceParam.audio_alarm_switch;
        info.ledSwitch = deviceParam.device_led_switch;
        info.micSwitch = deviceParam.device_mic_switch;
        info.cameraSwitch = deviceParam.device_switch;
        info.mirrorMode = deviceParam.mode;
        info.motionDetect = deviceParam.motion_detect_sensitivity;
        info.motionDetectSwitch = deviceParam.motion_detect_switch;
        info.pirDetect = deviceParam.pir_detect_sensitivity;
        info.pirDetectSwitch = deviceParam.pir_detect_switch;
        info.recordSwitch = deviceParam.un_manual_record_switch;
        info.batteryLevel = deviceParam.battery_level;
        info.doorbellRing = deviceParam.doorbell_ring;
        info.doorbellLed = deviceParam.doorbell_led;
    }

}
