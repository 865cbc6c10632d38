/*
 * Copies a manual-feed reply into a new ManualFeedInfo held in manualFeedInfo, keeping bowl
 * status, exit status, remaining feed and feed status exactly as the device sent them.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.ManualFeedInfo;
import com.obravia.platform.device.result.GetManualFeedResult;
import com.obravia.platform.device.ulife.response.GetManualFeedResponse;

public class UlifeGetManualFeedResult extends GetManualFeedResult {

    public UlifeGetManualFeedResult(int resultStatus, int resultCode, String responseData) {
        // No channel parameter here, so 0 goes to the base as its first argument.
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetManualFeedResponse response = gson.fromJson(responseData, GetManualFeedResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetManualFeedResponse.Param param = response.Body.DeviceParam;
            // Built only after the reply, Body and DeviceParam null checks all pass.
            manualFeedInfo = new ManualFeedInfo();
            manualFeedInfo.feedBowlStatus = param.feed_bowl_status;
            manualFeedInfo.feedExitStatus = param.feed_exit_status;
            manualFeedInfo.feedRemain = param.feed_remain;
            manualFeedInfo.feedStatus = param.feed_status;
        }
    }

}
