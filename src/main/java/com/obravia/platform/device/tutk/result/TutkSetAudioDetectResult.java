/*
 * Reads the reply to an audio-detection setting. Once the base parse has run, a responseCode of 0
 * causes the JSON result flag to be copied into resultCode; for any other code the body is not
 * read here.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetAudioDetectResult;

public class TutkSetAudioDetectResult extends SetAudioDetectResult {

    public TutkSetAudioDetectResult(int cmd, int tag, int responseCode, String response) {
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
