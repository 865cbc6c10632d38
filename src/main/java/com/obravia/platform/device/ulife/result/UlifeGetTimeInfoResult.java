/*
 * Maps a device clock-settings reply into a DevTimeInfo in timeInfo, copying NTP on/off, EuroTime,
 * NTP reference time, time zone, NTP server and port field by field without checks.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetTimeInfoResponse;

public class UlifeGetTimeInfoResult extends GetTimeInfoResult {

    public UlifeGetTimeInfoResult(int resultStatus, int resultCode, String responseData) {
        super(0, resultStatus, resultCode, responseData);
    }

    @Override
    protected void parserJson(String responseData) {
        GetTimeInfoResponse response = gson.fromJson(responseData, GetTimeInfoResponse.class);
        if (null != response && null != response.Body && null != response.Body.DeviceParam) {
            GetTimeInfoResponse.Param param = response.Body.DeviceParam;
            // A fresh DevTimeInfo is made on each parse; if the reply, Body or DeviceParam is
            // null, timeInfo stays as it was and nothing is partly filled.
            timeInfo = new DevTimeInfo();
            timeInfo.NtpOpen = param.un_NtpOpen;
            timeInfo.EuroTime = param.un_EuroTime;
            timeInfo.NtpRefTime = param.un_NtpRefTime;
            timeInfo.TimeZone = param.un_TimeZone;
            timeInfo.NtpServer = param.a_NtpServer;
            timeInfo.NtpPort = param.un_ntp_port;
        }
    }

}
