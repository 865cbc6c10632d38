/*
 * Maps a WBGT reply onto a fresh WbgtInfo held in the inherited info field, copying the alarm
 * switch, current value and both alarm bounds one to one.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.ulife.response.GetDevWbgtResponse;

public class UlifeGetDevWbgtResult extends GetDevWbgtResult {

    public UlifeGetDevWbgtResult(int channelId, int resultStatus, int resultCode, String responseData) {
        super(channelId, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetDevWbgtResponse response = gson.fromJson(responseData, GetDevWbgtResponse.class);
        // A null reply, which Gson returns for null or empty input, or a missing Body or
        // DeviceParam leaves info unset rather than half-filled.
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetDevWbgtResponse.Param param = response.Body.DeviceParam;
            info = new WbgtInfo();
            info.wbgtSwitch = param.alarm_enale;
            info.currWbgtValue = param.curr_wbgt_value;
            info.maxAlarmValue = param.max_alarm_value;
            info.minAlarmValue = param.min_alarm_value;
        }
    }
}
