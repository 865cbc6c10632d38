/*
 * Reads the reply to a unit setting. After the base parse, a responseCode of exactly 0 triggers
 * reading the JSON body and storing its result in resultCode; nothing is read from the body
 * otherwise.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetTemperatureResult;

/**
 * 设置单位返回结果
 */
public class TutkSetTemperatureResult extends SetTemperatureResult {

    public TutkSetTemperatureResult(int cmd, int tag, int responseCode, String response) {
        super(cmd, tag, responseCode, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);

        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            resultCode = res.result;
        }
    }

    class Response {
        public int result;//是否成功（0代表失败，1代表成功）
    }
}
