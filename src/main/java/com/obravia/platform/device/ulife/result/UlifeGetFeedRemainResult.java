/*
 * Reads the remaining-feed amount from a feeder reply into the inherited feedRemain field; nothing
 * is assigned unless the reply, its Body and DeviceParam are all non-null.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetFeedRemainResult;
import com.obravia.platform.device.ulife.response.GetFeedRemainResponse;

public class UlifeGetFeedRemainResult extends GetFeedRemainResult {

    public UlifeGetFeedRemainResult(int resultStatus, int resultCode, String responseData) {
        // Takes no channel, so the first base argument is fixed at 0.
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetFeedRemainResponse response = gson.fromJson(responseData, GetFeedRemainResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetFeedRemainResponse.Param param = response.Body.DeviceParam;
            feedRemain = param.feed_remain;
        }
    }

}
