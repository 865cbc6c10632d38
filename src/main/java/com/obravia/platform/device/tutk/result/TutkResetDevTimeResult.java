/*
 * Copies the device's result flag into resultCode after a reset-time request. The body is read
 * only when responseCode is 0 once the base parse has run; otherwise resultCode is not touched
 * here.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.ResetDevTimeResult;

public class TutkResetDevTimeResult extends ResetDevTimeResult {

    public TutkResetDevTimeResult(int cmd, int tag, int responseCode, String response) {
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
