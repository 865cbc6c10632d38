/*
 * Copies oldest_time from a reply into the inherited oldestTime field; a missing reply, Body or
 * DeviceParam leaves oldestTime unchanged.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.ulife.response.GetRefreshOldestTimeResponse;

public class UlifeGetRefreshOldestTimeResult extends GetRefreshOldestTimeResult {

    public UlifeGetRefreshOldestTimeResult(int resultStatus, int resultCode, String responseData) {
        // With no channel argument, the base receives 0 in that position.
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetRefreshOldestTimeResponse response = gson.fromJson(responseData, GetRefreshOldestTimeResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetRefreshOldestTimeResponse.Param param = response.Body.DeviceParam;
            oldestTime = param.oldest_time;
        }
    }

}
