/*
 * Reads an SD card info reply into a DevSdInfo holding the device's own result code and the total,
 * free and used sizes.
 */
package com.obravia.platform.device.tutk.result;

import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.result.GetDevSdInfoResult;

public class TutkGetDevSdInfoResult extends GetDevSdInfoResult {

    public TutkGetDevSdInfoResult(int chnId, int eventType, int error, String response) {
        super(chnId, eventType, error, response);
    }

    /**
     * total_size 总容量
     * free_size 空闲容量
     * used_size 已用容量
     */
    @Override
    protected void parserJson(String response) {
        super.parserJson(response);
        if (responseCode == 0) {
            Response res = gson.fromJson(response, Response.class);
            sdInfo = new DevSdInfo();
            // The device's result field is kept apart from responseCode, which only decides
            // whether parsing happens at all.
            sdInfo.resultCode = res.result;
            sdInfo.totalSize = res.total_size;
            sdInfo.freeSize = res.free_size;
            sdInfo.usedSize = res.used_size;
        }
    }

    class Response {
        public int result;
        /**
         * Sizes are declared long, so values above the int range still fit.
         */
        public long total_size;
        public long free_size;
        public long used_size;
    }
}
