/*
 * Turns a light-schedule reply into a LightTimeInfo in timeInfo, taking the on hour and minute as
 * the start and the off hour and minute as the end, and deriving the enable flags through Util.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.LightTimeInfo;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetLightTimeInfoResponse;
import com.obravia.platform.device.util.Util;

public class UlifeGetLightTimeInfoResult extends GetLightTimeInfoResult {

    public UlifeGetLightTimeInfoResult(int resultStatus, int resultCode, String responseData) {
        super(resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetLightTimeInfoResponse response = gson.fromJson(responseData, GetLightTimeInfoResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetLightTimeInfoResponse.Param param = response.Body.DeviceParam;
            timeInfo = new LightTimeInfo();
            timeInfo.startHour = param.un_on_hour;
            timeInfo.startMin = param.un_on_min;
            timeInfo.endHour = param.un_off_hour;
            timeInfo.endMin = param.un_off_min;
            // Util receives the raw un_wday_switch integer together with a count of 7, and
            // whatever array it returns becomes timeInfo.enable.
            timeInfo.enable = Util.parserIntEnable2BooleanArray(param.un_wday_switch, 7);
        }
    }

}
