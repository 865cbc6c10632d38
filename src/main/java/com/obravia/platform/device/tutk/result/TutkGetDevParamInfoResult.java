/*
 * Converts a device info reply into a DevParamInfo. It holds identity strings such as device id,
 * MAC, software and firmware versions, model and Wi-Fi SSID, plus current settings such as mirror
 * mode, recording switch, detection sensitivities and video quality.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.GetDevParamInfoResult;

public class TutkGetDevParamInfoResult extends GetDevParamInfoResult {

    public TutkGetDevParamInfoResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);
        // info is built only when responseCode is zero; otherwise it is not assigned here.
        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            info = new DevParamInfo();
            info.deviceId = res.device_id;
            info.MAC = res.macaddr;
            info.softVersion = res.soft_ver;
            info.firmVersion = res.firm_ver;
            info.modelNum = res.model_num;
            info.wifiSSID = res.wifi_ssid;
            // Setting values are copied as raw integers with no range check, so their meaning is
            // left to whoever reads DevParamInfo.
            info.mirrorMode = res.video_mirror_mode;
            info.recordSwitch = res.manual_record_switch;
            info.motionDetect = res.motion_detect_sensitivity;
            info.pirDetectSwitch = res.pir_detect_switch;
            info.videoQualtty = res.video_quality;
            info.audioDetect = res.audio_alarm_sensitivity;
        }
    }

    class Response{
        public int audio_alarm_sensitivity;
        public String device_id;
        public String firm_ver;
        public String macaddr;
        public String model_num;
        public int manual_record_switch;
        public int motion_detect_sensitivity;
        public int pir_detect_switch;
        public String soft_ver;
        public int video_mirror_mode;
        public int video_quality;
        public String wifi_ssid;
    }
}
