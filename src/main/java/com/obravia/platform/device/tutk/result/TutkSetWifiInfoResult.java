/*
 * Reads the reply to a Wi-Fi setting. If responseCode is 0 after the base parse, the body's result
 * integer is copied into resultCode; any other code leaves resultCode alone here.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetWifiInfoResult;

public class TutkSetWifiInfoResult extends SetWifiInfoResult {

    public TutkSetWifiInfoResult(int cmd, int tag, int responseCode, String response) {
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
        public int result;
    }
}
