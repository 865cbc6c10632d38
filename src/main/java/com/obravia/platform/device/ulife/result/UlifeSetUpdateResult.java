/*
 * Turns a device reply to an update setting into a result. The inherited parser hook reads the
 * JSON with the inherited gson and copies the device's own result value into resultCode.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetUpdateResult;
import com.obravia.platform.device.ulife.response.SetUpdateResponse;

public class UlifeSetUpdateResult extends SetUpdateResult {

    public UlifeSetUpdateResult(int eventType,int code, String json) {
    	super(0, eventType, code, json);
	}
    @Override
    protected void parserJson(String json) {
        SetUpdateResponse response = gson.fromJson(json, SetUpdateResponse.class);
        // A null response, Body or DeviceParam leaves resultCode as it already was.
        if (response == null || response.Body == null || response.Body.DeviceParam == null){
            return;
        }
        SetUpdateResponse.Param param = response.Body.DeviceParam;
        resultCode = param.result;
    }

}
