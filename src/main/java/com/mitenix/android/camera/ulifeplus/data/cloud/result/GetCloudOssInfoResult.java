/*
 * Fetches the storage credentials into an OssInfo through Gson. getData is null when the server
 * failed or sent no data.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.OssInfo;
import org.json.JSONException;

public class GetCloudOssInfoResult extends CloudResult {

    private OssInfo data;

    public OssInfo getData() {
        return data;
    }

    public GetCloudOssInfoResult(int respCode, String respEntity) {
        super(PlatCmd.getCloudOssInfo, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, OssInfo.class);
    }
}
