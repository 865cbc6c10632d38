/*
 * Turns a device's time-settings reply into a DevTimeInfo. The base parse runs first; if
 * responseCode is then 0, the JSON body is read into the inner Response and its seven fields are
 * copied across one for one. For any other code, timeInfo is not assigned here.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevTimeInfo;
import com.obravia.platform.device.result.GetTimeInfoResult;

/**
 * 查询设备当前支持的时区信息结果
 */
public class TutkGetTimeInfoResult extends GetTimeInfoResult {

    public TutkGetTimeInfoResult(int cmd, int tag, int responseCode, String response) {
        super(cmd, tag, responseCode, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);

        // Only a zero code is treated as a reply with a body. A key missing from the JSON leaves
        // its field at 0, or at null for the server name.
        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            timeInfo = new DevTimeInfo();
            timeInfo.AppTimeSec = res.AppTimeSec;
            timeInfo.NtpOpen = res.NtpOpen;
            timeInfo.EuroTime = res.EuroTime;
            timeInfo.NtpRefTime = res.NtpRefTime;
            timeInfo.TimeZone = res.TimeZone;
            timeInfo.NtpServer = res.NtpServer;
            timeInfo.NtpPort = res.NtpPort;
        }
    }

    class Response {
        public int AppTimeSec;      // 设备当前本地时间 (单位:秒,POSIX 时间)
        public int NtpOpen;         // NTP 使能 1 打开,0 关闭
        public int EuroTime;        // 是否开启欧洲夏时令 1 开启
        public int NtpRefTime;      // NTP 校时周期 (单位:小时)
        public int TimeZone;        // 时区索引
        public String NtpServer;    // NTP 服务器域名
        public int NtpPort;         // NTP 时间服务器端口
    }
}
