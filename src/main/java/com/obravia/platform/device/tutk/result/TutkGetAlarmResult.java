/*
 * Builds a DevAlarmInfo from an alarm report, copying the alarm type, picture URL and humiture
 * value out of the JSON.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.result.GetAlarmResult;

public class TutkGetAlarmResult extends GetAlarmResult {

    public TutkGetAlarmResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    @Override
    protected void parserJson(String jsonData) {
        // Unlike its sibling parsers it does not call super.parserJson first, so it acts on
        // responseCode as already set; on any non-zero code alarmInfo is not assigned here.
        if (responseCode == 0) {
            Response res = gson.fromJson(jsonData, Response.class);
            alarmInfo = new DevAlarmInfo();
            alarmInfo.alarmType = res.alarm_type;
            alarmInfo.picUrl = res.pic_url;
            alarmInfo.humitureValue = res.humiture_value;
        }
    }

    class Response {
        public int alarm_type;      //报警类型
        public double humiture_value;
        public String pic_url;
    }
}
