/*
 * Parses a combined reply holding humidity, temperature and WBGT blocks, filling humInfo, tempInfo
 * and wbgtInfo independently so any block may be absent while the others are still read. For
 * temperature it also derives whole-number Celsius and Fahrenheit alarm bounds from the unit the
 * device reports.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;

public class UlifeGetTempHumWbgtResult extends GetTempHumWbgtResult {

    public UlifeGetTempHumWbgtResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetTempHumWbgtResponse response = gson.fromJson(responseData, GetTempHumWbgtResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetTempHumWbgtResponse.Param param = response.Body.DeviceParam;
            // Each block is guarded on its own, so a reply carrying only temp_info leaves humInfo
            // and wbgtInfo untouched.
            if (null != param.hum_info) {
                humInfo = new HumInfo();
                humInfo.humSwitch = param.hum_info.alarm_enale;
                humInfo.humType = param.hum_info.humidity_type;
                humInfo.currHumValue = param.hum_info.curr_humidity_value;
                humInfo.maxAlarmValue = param.hum_info.max_alarm_value;
                humInfo.minAlarmValue = param.hum_info.min_alarm_value;
            }
            if (null != param.temp_info) {
                // A fresh TempInfo per parse; top and bottom alarm values come from
                // max_alarm_value and min_alarm_value before any unit work.
                tempInfo = new TempInfo();
                tempInfo.alarmSwitch = param.temp_info.alarm_enale;
                tempInfo.tempType = param.temp_info.temperature_type;
                tempInfo.currTemp = param.temp_info.curr_temperature_value;
                tempInfo.topAlarmValue = param.temp_info.max_alarm_value;
                tempInfo.bottomAlarmValue = param.temp_info.min_alarm_value;
                // type 0: values in Celsius, type 1: values in Fahrenheit
                if (tempInfo.tempType == 0) {
                    // The int cast truncates toward zero, so a Celsius top bound of 35.8 stores
                    // maxTempValC 35, and the converted Fahrenheit value is truncated the same
                    // way.
                    tempInfo.maxTempValC = (int) tempInfo.topAlarmValue;
                    tempInfo.minTempValC = (int) tempInfo.bottomAlarmValue;
                    tempInfo.maxTempValF = (int) celToFah(tempInfo.topAlarmValue);
                    tempInfo.minTempValF = (int) celToFah(tempInfo.bottomAlarmValue);
                } else if (tempInfo.tempType == 1) {
                    // Here the stored bounds are Fahrenheit, so Celsius is the derived side; with
                    // any tempType other than 0 or 1, none of the four whole-number bounds is set.
                    tempInfo.maxTempValC = (int) fahToCel(tempInfo.topAlarmValue);
                    tempInfo.minTempValC = (int) fahToCel(tempInfo.bottomAlarmValue);
                    tempInfo.maxTempValF = (int) tempInfo.topAlarmValue;
                    tempInfo.minTempValF = (int) tempInfo.bottomAlarmValue;
                }
            }
            if (null != param.wbgt_info) {
                // WBGT values are copied as they are, with no unit conversion.
                wbgtInfo = new WbgtInfo();
                wbgtInfo.wbgtSwitch = param.wbgt_info.alarm_enale;
                wbgtInfo.currWbgtValue = param.wbgt_info.curr_wbgt_value;
                wbgtInfo.maxAlarmValue = param.wbgt_info.max_alarm_value;
                wbgtInfo.minAlarmValue = param.wbgt_info.min_alarm_value;
            }
        }
    }

}
