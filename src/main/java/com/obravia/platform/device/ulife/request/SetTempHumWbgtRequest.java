/*
 * Builds one command 0x80c request that can carry temperature, humidity and WBGT settings
 * together, reusing the nested types of GetTempHumWbgtResponse as the parameter's sections. Each
 * of the three info arguments is optional: a null argument leaves its section null, and a non-null
 * one is copied field by field into a freshly created section.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;

/**
 * 设置温度、湿度、WBGT
 */
public class SetTempHumWbgtRequest extends UlifeDevRequest {
    public SetTempHumWbgtRequest(String deviceId, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
        super(deviceId, 0x80c);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // Passing only tempInfo, for example, yields a Param with temp_info set and hum_info and
        // wbgt_info left null.
        if (tempInfo != null) {
            param.temp_info = new GetTempHumWbgtResponse.Temp();
            param.temp_info.alarm_enale = tempInfo.alarmSwitch;
            param.temp_info.temperature_type = tempInfo.tempType;
            // Current readings are copied too, not only the alarm settings.
            param.temp_info.curr_temperature_value = tempInfo.currTemp;
            param.temp_info.max_alarm_value = tempInfo.topAlarmValue;
            param.temp_info.min_alarm_value = tempInfo.bottomAlarmValue;
        }
        if (humInfo != null) {
            param.hum_info = new GetTempHumWbgtResponse.Hum();
            param.hum_info.alarm_enale = humInfo.humSwitch;
            param.hum_info.humidity_type = humInfo.humType;
            param.hum_info.curr_humidity_value = humInfo.currHumValue;
            param.hum_info.max_alarm_value = humInfo.maxAlarmValue;
            param.hum_info.min_alarm_value = humInfo.minAlarmValue;
        }
        if (wbgtInfo != null) {
            param.wbgt_info = new GetTempHumWbgtResponse.Wbgt();
            param.wbgt_info.alarm_enale = wbgtInfo.wbgtSwitch;
            // The WBGT section has no type field, so only four values are copied.
            param.wbgt_info.curr_wbgt_value = wbgtInfo.currWbgtValue;
            param.wbgt_info.max_alarm_value = wbgtInfo.maxAlarmValue;
            param.wbgt_info.min_alarm_value = wbgtInfo.minAlarmValue;
        }
    }

    class Param extends RequestDeviceParam {
        public GetTempHumWbgtResponse.Hum hum_info;
        public GetTempHumWbgtResponse.Temp temp_info;
        public GetTempHumWbgtResponse.Wbgt wbgt_info;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
}
