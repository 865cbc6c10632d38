/*
 * Parses the rename-sub-device reply into the parent device ID and the channel number of the
 * renamed sub-device.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.ModifySubDeviceNameResponse;

public class ModifySubDeviceNameResult extends PlatResult{
    /**
     * 父设备ID
     */
    public String deviceId;

    /**
     * 子设备通道号
     */
    public int chnNum;

    public ModifySubDeviceNameResult(int eventType, int code, String json) {
        super(PlatCmd.modifySubDeviceName, eventType, code, json);
    }

    @Override
    protected void response(String json) {
        ModifySubDeviceNameResponse response = gson.fromJson(json, ModifySubDeviceNameResponse.class);
        // These are set only for code 0 with a parsed Body; otherwise chnNum stays 0, so check
        // getResponseCode before relying on it.
        if(0 == responseCode && response != null && response.Body!=null){
            deviceId = response.Body.DeviceId;
            chnNum = response.Body.ChanNum;
        }
    }
}
