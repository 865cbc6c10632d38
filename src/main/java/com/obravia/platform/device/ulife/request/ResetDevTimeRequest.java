/*
 * Builds a request that passes 995 to the base constructor to set the device clock. It sends an
 * app timestamp plus the NTP, daylight-saving and time-zone values of a DevTimeInfo, copied field
 * by field under the device's own names.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.DevTimeInfo;

public class ResetDevTimeRequest extends UlifeDevRequest {

    public ResetDevTimeRequest(String devNo, long appTime, DevTimeInfo timeInfo) {
        super(devNo, 995);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        // appTime is taken as milliseconds. Integer division truncates, so 12,999 becomes 12, and
        // the int cast keeps only the low 32 bits once the seconds pass Integer.MAX_VALUE.
        param.AppTimeSec = (int) (appTime / 1000);
        // timeInfo must not be null; it is dereferenced directly.
        param.un_NtpOpen = timeInfo.NtpOpen;
        param.un_EuroTime = timeInfo.EuroTime;
        param.un_NtpRefTime = timeInfo.NtpRefTime;
        param.un_TimeZone = timeInfo.TimeZone;
        param.a_NtpServer = timeInfo.NtpServer;
        param.un_ntp_port = timeInfo.NtpPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int AppTimeSec;
        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_NtpRefTime;
        public int un_TimeZone;
        public String a_NtpServer;
        public int un_ntp_port;
    }

}
