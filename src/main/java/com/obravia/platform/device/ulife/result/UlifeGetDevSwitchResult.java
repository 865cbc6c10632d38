/*
 * Turns a device-switch JSON reply into the inherited devSwitch value, copying device_switch only
 * when the reply, its Body and its DeviceParam are all present; otherwise devSwitch keeps whatever
 * value it had before.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevSwitchResponse;

public class UlifeGetDevSwitchResult extends GetDevSwitchResult {

    public UlifeGetDevSwitchResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetDevSwitchResponse response = gson.fromJson(responseData, GetDevSwitchResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            devSwitch = response.Body.DeviceParam.device_switch;
        }
    }

}
