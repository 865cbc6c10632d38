/*
 * Builds a DevWifiInfo from a device's Wi-Fi reply. After the base parse, a responseCode of 0
 * makes the JSON body be read into Response and its six fields copied over, with ssid and password
 * renamed to SSID and psw on the way. Other codes leave wifiInfo unassigned here.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.GetWifiInfoResult;

/**
 * 查询设备SSID结果
 */
public class TutkGetWifiInfoResult extends GetWifiInfoResult {

    public TutkGetWifiInfoResult(int cmd, int tag, int responseCode, String response) {
        super(cmd, tag, responseCode, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);

        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            wifiInfo = new DevWifiInfo();
            wifiInfo.SSID = res.ssid;
            wifiInfo.psw = res.password;
            wifiInfo.enctype = res.enctype;
            wifiInfo.mode = res.mode;
            wifiInfo.signal = res.signal;
            wifiInfo.status = res.status;
        }
    }


    /**
     * Field names must match the JSON keys exactly, since Gson binds by field name.
     */
    class Response {
        public String ssid;     // WIFI名称
        public String password; // WIFI密码
        public int enctype;     // WIFI的加密模式
        public int mode;        // WIFI的工作模式:取值 0-1 范围
        public int signal;      // 当前无线信号的信号等级:取值 0-3 范围
        public int status;      // 设备接入WIFI的状态
    }
}
