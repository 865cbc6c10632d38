/*
 * Converts a temperature reply into a TempInfo in info, copying the switch, unit type, current
 * reading and alarm bounds, then filling whole-number Celsius and Fahrenheit bounds so both units
 * are available whichever one the device uses.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.ulife.response.GetTempResponse;

public class UlifeGetTempResult extends GetTempResult {

    public UlifeGetTempResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetTempResponse response = gson.fromJson(responseData, GetTempResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetTempResponse.Param param = response.Body.DeviceParam;
            info = new TempInfo();
            info.alarmSwitch = param.alarm_enale;
            info.tempType = param.temperature_type;
            info.currTemp = param.curr_temperature_value;
            info.bottomAlarmValue = param.min_alarm_value;
            info.topAlarmValue = param.max_alarm_value;
            // type 0: values in Celsius, type 1: values in Fahrenheit
            if (info.tempType == 0) {
                // A Celsius reply keeps its bounds for the C fields and converts them for the F
                // fields; the int cast truncates, so a fractional bound such as 30.9 becomes 30.
                info.maxTempValC = (int) info.topAlarmValue;
                info.minTempValC = (int) info.bottomAlarmValue;
                info.maxTempValF = (int) celToFah(info.topAlarmValue);
                info.minTempValF = (int) celToFah(info.bottomAlarmValue);
            } else if (info.tempType == 1) {
                // A Fahrenheit reply converts for the C fields instead; a tempType outside 0 and 1
                // skips both branches and leaves all four unset.
                info.maxTempValC = (int) fahToCel(info.topAlarmValue);
                info.minTempValC = (int) fahToCel(info.bottomAlarmValue);
                info.maxTempValF = (int) info.topAlarmValue;
                info.minTempValF = (int) info.bottomAlarmValue;
            }
        }
    }

}
