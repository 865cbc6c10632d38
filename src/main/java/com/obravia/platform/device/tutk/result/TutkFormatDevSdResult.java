/*
 * Reads the device's reply to an SD card format request, taking the device's result code from its
 * JSON after the base class has parsed the response, and only when responseCode is 0.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.FormatDevSdResult;

public class TutkFormatDevSdResult extends FormatDevSdResult {

    public TutkFormatDevSdResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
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
