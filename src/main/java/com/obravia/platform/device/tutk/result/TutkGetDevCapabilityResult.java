/*
 * Decodes a device capability reply into one of three capability objects chosen by responseCode:
 * 101 fills A, 102 fills B and 103 fills C. Each handler parses the whole JSON into its own
 * Response class, then turns each integer flag into a boolean by testing it against 1. capType
 * records the code so callers can tell which of the three objects was filled.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevCapabilityA;
import com.obravia.platform.device.domain.DevCapabilityB;
import com.obravia.platform.device.domain.DevCapabilityC;
import com.obravia.platform.device.result.GetDevCapabilityResult;

public class TutkGetDevCapabilityResult extends GetDevCapabilityResult {

    public TutkGetDevCapabilityResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);
        // capType is set even for codes other than 101 to 103; in that case none of A, B or C is
        // assigned here.
        capType = responseCode;
        if (101 == responseCode) {
            handleA(response);
        } else if (102 == responseCode) {
            handleB(response);
        } else if (103 == responseCode) {
            handleC(response);
        }
    }

    /**
     * 处理解析设备协议 A
     */
    private void handleA(String resp) {
        ResponseA res = gson.fromJson(resp, ResponseA.class);
        A = new DevCapabilityA();
        // A flag counts as present only when it is exactly 1; a missing field, which Gson leaves
        // at 0, or any other value such as 2 reads as false.
        A.hasPir = res.pir_flag == 1;
        A.hasPtz = res.ptz_flag == 1;
        A.hasMic = res.mic_flag == 1;
        A.hasSpeaker = res.speaker_flag == 1;
        A.hasTemp = res.temperature_flag == 1;
    }


    /**
     * 处理解析设备协议 B
     */
    private void handleB(String resp) {
        ResponseB res = gson.fromJson(resp, ResponseB.class);
        B = new DevCapabilityB();
        // The device type is copied as the raw integer, not tested against 1.
        B.devType = res.c_device_type;
        B.hasIc = res.c_encrypted_ic_flag == 1;
        B.hasPir = res.c_pir_flag == 1;
        B.hasPtz = res.c_ptz_flag == 1;
        B.hasMic = res.c_mic_flag == 1;
        B.hasSpeaker = res.c_speaker_flag == 1;
        B.hasSdCard = res.c_sd_flag == 1;
        B.hasTemp = res.c_temperature_flag == 1;
        B.isSupportTimeZone = res.c_timezone_flag == 1;
        B.hasNightVison = res.c_night_vison_flag == 1;
        // Protocol B reduces ethernet_flag to yes or no, while C keeps it as the integer
        // ethernetType; smart connect is kept raw in both.
        B.hasEthernet = res.ethernet_flag == 1;
        B.smartConnect = res.c_smart_connect_flag;
        B.hasMotionDetection = res.c_motion_detection_flag == 1;
        B.isSupportRecord = res.c_record_duration_flag == 1;
    }

    /**
     * 处理设备协议 C
     */
    private void handleC(String resp) {
        // Protocol C adds light and voice detection over B; its fields are declared in a different
        // order than in ResponseB, which does not matter because Gson matches fields by name.
        ResponseC res = gson.fromJson(resp, ResponseC.class);
        C = new DevCapabilityC();
        C.devType = res.c_device_type;
        C.hasIc = res.c_encrypted_ic_flag == 1;
        C.hasPir = res.c_pir_flag == 1;
        C.hasPtz = res.c_ptz_flag == 1;
        C.hasMic = res.c_mic_flag == 1;
        C.hasSpeaker = res.c_speaker_flag == 1;
        C.hasSdcard = res.c_sd_flag == 1;
        C.isSupportTemp = res.c_temperature_flag == 1;
        C.isSupportTimezone = res.c_timezone_flag == 1;
        C.hasNightVison = res.c_night_vison_flag == 1;
        C.ethernetType = res.ethernet_flag;
        C.smartType = res.c_smart_connect_flag;
        C.isSupportMotion = res.c_motion_detection_flag == 1;
        C.isSupportRecord = res.c_record_duration_flag == 1;
        C.hasLightFlag = res.c_light_flag == 1;
        C.hasVoiceDetection = res.c_voice_detection_flag == 1;
    }

    /**
     * 设备协议 A (101)
     */
    class ResponseA {
        /**
         * Field names must match the JSON keys exactly, since Gson binds by name; renaming one
         * makes that flag read as 0 and so as false.
         */
        public int pir_flag;
        public int ptz_flag;
        public int mic_flag;
        public int speaker_flag;
        public int temperature_flag;
        public int resolution_1_flag;
        public int resolution_0_flag;
    }

    /**
     * 设备协议 B (102)
     */
    class ResponseB {
        public int c_encrypted_ic_flag;
        public int c_pir_flag;
        public int c_ptz_flag;
        public int c_mic_flag;
        public int c_speaker_flag;
        public int c_sd_flag;
        public int c_temperature_flag;
        public int c_timezone_flag;
        public int c_night_vison_flag;
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
        public int ethernet_flag;
        public int c_smart_connect_flag;
        public int c_motion_detection_flag;
        public int c_record_duration_flag;
        public int c_device_type;
    }

    /**
     * 设备协议 C (103)
     */
    class ResponseC {
        public int align1;
        public int c_encrypted_ic_flag;
        public int c_pir_flag;
        public int c_ptz_flag;
        public int c_mic_flag;
        public int c_speaker_flag;
        public int c_sd_flag;
        public int c_temperature_flag;
        public int c_timezone_flag;
        public int c_night_vison_flag;
        public int c_voice_detection_flag;
        public int c_record_duration_flag;
        public int c_motion_detection_flag;
        public int ethernet_flag;
        public int c_smart_connect_flag;
        public int c_device_type;
        public int un_resolution_0_flag;
        public int un_resolution_1_flag;
        public int un_resolution_2_flag;
        public int c_light_flag;
    }
}
