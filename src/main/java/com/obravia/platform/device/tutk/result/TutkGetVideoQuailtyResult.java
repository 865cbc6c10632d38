/*
 * Reads the current video-quality index from a device reply into videoQuality, but only when
 * responseCode is still 0 after the base parse.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.GetVideoQuailtyResult;

public class TutkGetVideoQuailtyResult extends GetVideoQuailtyResult {

    public TutkGetVideoQuailtyResult(int cmd, int tag, int responseCode, String response) {
        super(cmd, tag, responseCode, response);
    }

    @Override
    protected void parserJson(String response) {
        super.parserJson(response);

        // Any nonzero code leaves videoQuality unassigned by this method.
        if (responseCode == 0) {
            Response response1 = gson.fromJson(response, Response.class);
            videoQuality = response1.quality;
        }

    }

    class Response {
        public int quality; //当前视频画质的索引
    }
}
