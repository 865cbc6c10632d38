/*
 * Converts a device capability reply into a DevCapabilityC object, turning most flags into
 * booleans and keeping a few as raw numbers. The result's capType is fixed at construction, and
 * parsing fills C only when the reply has a Body and a DeviceParam.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevCapabilityC;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.ulife.response.GetDevCapabilityResponse;

public class UlifeGetDevCapabilityResult extends GetDevCapabilityResult {

    public UlifeGetDevCapabilityResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
        // Set after super returns, so every instance of this class reports this value whatever the
        // superclass constructor set.
        capType = 103;
    }


    @Override
    protected void parserJson(String json) {
        GetDevCapabilityResponse response = gson.fromJson(json, GetDevCapabilityResponse.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null){
            // Without a Body or DeviceParam, C is left as it was, not replaced by an empty object.
            return;
        }
        GetDevCapabilityResponse.Param deviceParam = response.Body.DeviceParam;
        C = new DevCapabilityC();
        C.devType = deviceParam.c_device_type;
        // Each boolean below is true only for exactly 1, so 0, 2 or a key absent from the JSON all
        // read as false.
        C.hasIc = deviceParam.c_encrypted_ic_flag == 1 ? true : false;
        C.hasPir = deviceParam.c_pir_flag == 1 ? true : false;
        C.hasPtz = deviceParam.c_ptz_flag == 1 ? true : false;
        C.hasMic = deviceParam.c_mic_flag == 1 ? true : false;
        C.hasSpeaker = deviceParam.c_speaker_flag == 1 ? true : false;
        C.hasSdcard = deviceParam.c_sd_flag == 1 ? true : false;
        C.isSupportTemp = deviceParam.c_temperature_flag == 1 ? true : false;
        C.isSupportTimezone = deviceParam.c_timezone_flag == 1 ? true : false;
        C.hasNightVison = deviceParam.c_night_vison_flag == 1 ? true : false;
        // These two are kept as raw numbers, so values other than 0 and 1 reach callers unchanged.
        C.ethernetType = deviceParam.ethernet_flag;
        C.smartType = deviceParam.c_smart_connect_flag;
        C.isSupportMotion = deviceParam.c_motion_detection_flag == 1 ? true : false;
        C.isSupportRecord = deviceParam.c_record_duration_flag == 1 ? true : false;
        C.hasLightFlag = deviceParam.c_light_flag == 1 ? true : false;
        C.hasVoiceDetection = deviceParam.c_audio_alarm_detection_flag == 1 ? true : false;
        // Values 1, 2 and 3 count as support; for example align1 2 gives isSupportLullaby true and
        // lullabyType 2, while 4 gives false but lullabyType 4.
        C.isSupportLullaby = (deviceParam.align1 == 1 || deviceParam.align1 == 2 || deviceParam.align1 == 3) ? true : false;
        C.lullabyType = deviceParam.align1;
        C.hasBattery = deviceParam.c_battery_flag == 1 ? true : false;
        C.isSupportWakeOn = deviceParam.c_wake_on_lan_flag == 1 ? true : false;
        C.isSupportLedSw = deviceParam.c_led_sw_flag == 1 ? true : false;
        C.isSupportCamSw = deviceParam.c_camera_sw_flag == 1 ? true : false;
        // Mic switch support comes from the camera mic switch key, c_camera_mic_sw_flag.
        C.isSupportMicSw = deviceParam.c_camera_mic_sw_flag == 1 ? true : false;
        C.isSupportCloud = deviceParam.c_cloud_storage_flag == 1 ? true : false;
        C.isSupportStreamPsw = deviceParam.c_stream_passwd_flag == 1 ? true : false;
        C.isSupportBatteryLevel = deviceParam.c_battery_level_flag == 1 ? true : false;
        C.isSupportNetlinkSignal = deviceParam.c_netlink_signal_flag == 1 ? true : false;
        C.isSupportAlexaSkills = deviceParam.c_Alexa_Skills_Kit_flag == 1 ? true : false;
        C.isSupportAlexaVoice= deviceParam.c_Alexa_Voice_Service_flag == 1 ? true : false;
        C.isSupportHumidity = deviceParam.c_humidity_flag == 1 ? true : false;
        C.isSupportWbgt = deviceParam.c_wbgt_flag == 1 ? true : false;
        C.isSupportDoorbellLed = deviceParam.c_doorbell_led == 1 ? true : false;
        C.isSupportDoorbellRing = deviceParam.c_doorbell_ring == 1 ? true : false;
    }

}
