/*
 * Extracts the stream password from the reply's passwd field into streamPsw, with the
 * constructor's channelId passed to the base; streamPsw stays as before if any layer of the reply
 * is null.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.ulife.response.GetStreamPswResponse;

public class UlifeGetStreamPswResult extends GetStreamPswResult {

    public UlifeGetStreamPswResult(int channelId, int resultStatus, int resultCode, String responseData) {
        super(channelId, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetStreamPswResponse response = gson.fromJson(responseData, GetStreamPswResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetStreamPswResponse.Param param = response.Body.DeviceParam;
            streamPsw = param.passwd;
        }
    }

}
