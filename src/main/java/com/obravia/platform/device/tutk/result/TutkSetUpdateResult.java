/*
 * Parses the reply to a firmware-update start itself, without calling the base parse.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetUpdateResult;

/**
 * 设备升级
 */
public class TutkSetUpdateResult extends SetUpdateResult {

    public TutkSetUpdateResult(int cmd, int tag, int responseCode, String response) {
        super(cmd, tag, responseCode, response);
    }

    @Override
    protected void parserJson(String response) {
        // A positive code counts as success. A code of 3, for example, becomes 0 and resultCode
        // takes the body's flag; a code of 0 or below leaves both unchanged.
        if (responseCode > 0) {
            responseCode = 0;
            Response res = gson.fromJson(response, Response.class);
            resultCode = res.result;
        }
    }

    class Response {
        public int result; //开始更新固件, 1：成功; 0：失败
    }
}
