/*
 * Reads the reply to a PIR detection setting. After the base parse, the JSON body is mapped onto
 * Response and its result is stored in resultCode, but only if responseCode is 0 at that point.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetPirDetectResult;

/**
 * 设备Pir侦测设置结果
 */
public class TutkSetPirDetectResult extends SetPirDetectResult {

    public TutkSetPirDetectResult(int cmd, int tag, int responseCode, String response) {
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
        public int result;       // 1-OK
    }
}
