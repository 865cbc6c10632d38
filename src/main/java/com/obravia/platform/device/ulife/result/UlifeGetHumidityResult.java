/*
 * Copies a humidity reply into a new HumInfo kept in humInfo: alarm switch, humidity type, current
 * reading and the upper and lower alarm bounds, with no unit handling or range checks.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.result.GetHumidityResult;
import com.obravia.platform.device.ulife.response.GetHumidityResponse;

public class UlifeGetHumidityResult extends GetHumidityResult {

    public UlifeGetHumidityResult(int channelId, int resultStatus, int resultCode, String responseData) {
        super(channelId, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetHumidityResponse response = gson.fromJson(responseData, GetHumidityResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetHumidityResponse.Param param = response.Body.DeviceParam;
            // A fresh HumInfo is made on each parse, so values from an earlier call never carry
            // over; an incomplete reply leaves humInfo as it was.
            humInfo = new HumInfo();
            humInfo.humSwitch = param.alarm_enale;
            humInfo.humType = param.humidity_type;
            humInfo.currHumValue = param.curr_humidity_value;
            humInfo.maxAlarmValue = param.max_alarm_value;
            humInfo.minAlarmValue = param.min_alarm_value;
        }
    }
}
