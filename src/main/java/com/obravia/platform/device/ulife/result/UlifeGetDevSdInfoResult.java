/*
 * Parses an SD card info reply into a new DevSdInfo holding free, total and used sizes, each
 * copied as the device sends it.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.ulife.response.GetDevSdInfoResponse;

public class UlifeGetDevSdInfoResult extends GetDevSdInfoResult {

    public UlifeGetDevSdInfoResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetDevSdInfoResponse response = gson.fromJson(json, GetDevSdInfoResponse.class);
        // A reply without Body or DeviceParam leaves sdInfo as it was, rather than creating an
        // empty DevSdInfo.
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetDevSdInfoResponse.Param deviceParam = response.Body.DeviceParam;
        sdInfo = new DevSdInfo();
        sdInfo.freeSize = deviceParam.a_free_size;
        sdInfo.totalSize = deviceParam.a_total_size;
        sdInfo.usedSize = deviceParam.a_used_size;
    }
}
