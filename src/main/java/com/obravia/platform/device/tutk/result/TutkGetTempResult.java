/*
 * Reads a temperature reply into a TempInfo with alarm switch, unit, current reading and the two
 * alarm limits. It then fills integer Celsius and Fahrenheit forms of both limits from whichever
 * unit the device reported.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.GetTempResult;

public class TutkGetTempResult extends GetTempResult {

    public TutkGetTempResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);
        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            info = new TempInfo();
            info.alarmSwitch = res.alarm_enale;
            info.tempType = res.temperature_type;
            // The current temperature is stored as received and is not converted to the other
            // unit.
            info.currTemp = res.curr_temperature_value;
            info.bottomAlarmValue = res.min_alarm_value;
            info.topAlarmValue = res.max_alarm_value;
            //计算
            if (info.tempType == 0) {   //摄氏
                info.maxTempValC = (int) info.topAlarmValue;
                info.minTempValC = (int) info.bottomAlarmValue;

                info.maxTempValF = (int) celToFah(info.topAlarmValue);
                info.minTempValF = (int) celToFah(info.bottomAlarmValue);

            } else if (info.tempType == 1) {     //华氏
                info.maxTempValC = (int) fahToCel(info.topAlarmValue);
                info.minTempValC = (int) fahToCel(info.bottomAlarmValue);

                info.maxTempValF = (int) info.topAlarmValue;
                info.minTempValF = (int) info.bottomAlarmValue;
            }
        }
    }

    class Response {
        public int alarm_enale;                 //报警是否开启
        public int temperature_type;    //温度类型：摄氏度，华氏度
        public double max_alarm_value;      //最大报警值
        public double min_alarm_value;      //最小报警值
        public double curr_temperature_value;    //当前的温度值
    }
}
