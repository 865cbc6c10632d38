/*
 * Reads the reply to a video-mode setting. After the base parse, a zero responseCode leads to the
 * JSON body being read and its result value being placed in resultCode; other codes skip the read.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetVideoModeResult;

public class TutkSetVideoModeResult extends SetVideoModeResult {

    public TutkSetVideoModeResult(int cmd, int tag, int responseCode, String response) {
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
        public int channel;
    }
}
