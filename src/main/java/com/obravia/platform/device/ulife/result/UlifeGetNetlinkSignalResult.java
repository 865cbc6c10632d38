/*
 * Reads the network link signal from a reply into the inherited level field, only when the reply,
 * Body and DeviceParam are all non-null.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.ulife.response.GetNetlinkSignalResponse;

public class UlifeGetNetlinkSignalResult extends GetNetlinkSignalResult {

    public UlifeGetNetlinkSignalResult(int channelId, int resultStatus, int resultCode, String responseData) {
        // channelId goes straight through to the base, unlike the results here that pass 0.
        super(channelId, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetNetlinkSignalResponse response = gson.fromJson(responseData, GetNetlinkSignalResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetNetlinkSignalResponse.Param param = response.Body.DeviceParam;
            level = param.netlink_signal;
        }
    }

}
