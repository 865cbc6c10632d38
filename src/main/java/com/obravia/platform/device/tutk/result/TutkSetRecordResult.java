/*
 * Reads the reply to a recording-period setting. The base parse comes first; only a responseCode
 * of 0 leads to the JSON result being copied into resultCode, and other codes leave it as it was.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetRecordResult;

/**
 * 设置录像时间段 返回结果
 */
public class TutkSetRecordResult extends SetRecordResult {

    public TutkSetRecordResult(int cmd, int tag, int responseCode, String response) {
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
