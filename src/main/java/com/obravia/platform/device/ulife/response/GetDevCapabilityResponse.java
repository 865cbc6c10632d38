/*
 * Gson mapping target for a device capability reply: the JSON object Body carries DeviceParam,
 * whose int fields are named to match the device's keys and are read by the capability result
 * class, which turns most of them into booleans.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevCapabilityResponse extends BaseResponse {
    public DevBody Body;

    public class DevBody extends BaseResponse.DevResponseBody {
        public Param DeviceParam;
    }

    /**
     * Any key missing from the JSON leaves its field at 0, which the result class reads as
     * unsupported, since it treats only the value 1 as true.
     */
    public static class Param extends DevResponse.ResponseDeviceParam {
        public int c_device_type;
        public int c_pir_flag;//是否带pir的设备
        public int c_ptz_flag;//是否带转动的设备
        public int c_mic_flag;//是否带麦克风的设备
        public int c_speaker_flag;//是否带扬声器的设备
        public int c_sd_flag;//是否带SD的设备
        public int c_temperature_flag;//是否带温度的设备
        public int c_timezone_flag;//是否支持时区设置
        public int c_night_vison_flag;//是否带夜视的设备
        public int un_resolution_0_flag;//是否有超清分辨率标记
        public int un_resolution_1_flag;//是否有高清分辨率标记
        public int un_resolution_2_flag;//是否有标准清分辨率标记
        /**
         * Unlike most flags here, this one and c_smart_connect_flag are copied as raw numbers, not
         * tested against 1.
         */
        public int ethernet_flag;//是否为有线设备
        public int c_smart_connect_flag;//是否是智能配置设备
        public int c_motion_detection_flag;//移动侦测标记
        public int c_record_duration_flag;//录制时长布局
        public int c_light_flag;//亮灯添加标记
        public int c_audio_alarm_detection_flag;//音频侦测标记
        public int align1;//音乐加载和动画标记
        public int c_encrypted_ic_flag;//加密IC标记
        public int c_battery_flag;//电池设备标记
        public int c_wake_on_lan_flag;
        public int c_led_sw_flag;
        public int c_camera_sw_flag;
        public int c_camera_mic_sw_flag;
        public int c_cloud_storage_flag;//是否支持云存储标记
        public int c_stream_passwd_flag;//是否支持码流加密标记
        public int c_battery_level_flag;//是否支持电池电量标记
        public int c_netlink_signal_flag;
        public int c_Alexa_Skills_Kit_flag;
        public int c_Alexa_Voice_Service_flag;
        public int c_humidity_flag;
        public int c_wbgt_flag;
        public int c_doorbell_led;
        public int c_doorbell_ring;
    }
}
