/*
 * Handles the reply to a motion-detection setting. The base parse runs first; a zero responseCode
 * then means the body's result value becomes resultCode, and a nonzero code skips the Response
 * read altogether.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.result.SetMotionDetectResult;

/**
 * 设备侦测图像变化报警设置结果
 */
public class TutkSetMotionDetectResult extends SetMotionDetectResult {

    public TutkSetMotionDetectResult(int cmd, int tag, int responseCode, String response) {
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
