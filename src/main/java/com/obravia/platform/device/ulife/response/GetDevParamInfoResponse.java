package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevParamInfoResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    /**
     * Keys missing from the reply stay 0. For the sensitivity fields that reads as high, and for
     * the switches it reads as off.
     */
    public class Param extends DevResponse.ResponseDeviceParam {
        public int device_switch;//0:摄像头关；1:摄像头开
        public int device_led_switch;//0:LED关；1:LED开
        public int device_mic_switch;//0:麦克风关；1:麦克风开
        public int mode;//0:全关闭，1： 左右镜像， 2： 上下镜像， 3： 全部镜像
        public int motion_detect_switch;//移动侦测
        public int motion_detect_sensitivity;//移动侦测灵敏度0-高，1-中，2-低
        public int pir_detect_switch;//pir侦测开关。ptz设备
        public int pir_detect_sensitivity;//pir侦测灵敏度 0-高，1-中，2-低
        public int audio_alarm_switch;
        public int audio_alarm_sensitivity;//灵敏度 0-高，1-中，2-低
        public int un_manual_record_switch;//:手动录像开关 0--关 1--开
        /**
         * The scale runs opposite to the numbers: 0 is high and 2 is low.
         */
        public int battery_level; //电池电量 2,1,0(低 中 高)
        public int doorbell_led;
        public int doorbell_ring;
    }
}
