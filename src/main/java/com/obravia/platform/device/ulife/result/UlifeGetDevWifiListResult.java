/*
 * Builds the inherited devWifiInfoList from a Wi-Fi scan reply, one DevWifiInfo per ssid_info
 * entry carrying the SSID and signal level, in the order the reply lists them.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.ulife.response.GetDevWifiListResponse;

import java.util.ArrayList;

public class UlifeGetDevWifiListResult extends GetDevWifiListResult {

    public UlifeGetDevWifiListResult(int channelId, int resultStatus, int resultCode, String responseData) {
        super(channelId, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetDevWifiListResponse response = gson.fromJson(responseData, GetDevWifiListResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            // The list is created as soon as DeviceParam exists, so a reply with no ssid_info
            // yields an empty list rather than null; a null list means the reply itself was
            // incomplete.
            devWifiInfoList = new ArrayList<DevWifiInfo>();
            GetDevWifiListResponse.Param deviceParam = response.Body.DeviceParam;
            if (null != deviceParam.ssid_info) {
                for (GetDevWifiListResponse.Info info : deviceParam.ssid_info) {
                    DevWifiInfo inf = new DevWifiInfo();
                    inf.SSID = info.a_SSID;
                    inf.signal = info.un_signal_level;
                    devWifiInfoList.add(inf);
                }
            }
        }
    }

}
