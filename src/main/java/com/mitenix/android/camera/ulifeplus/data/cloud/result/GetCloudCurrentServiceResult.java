/*
 * Reads the device's current cloud service into a CloudSetMenuInfo with Gson. getData stays null
 * when the code is not "0" or data is absent, so callers must check it.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import org.json.JSONException;

public class GetCloudCurrentServiceResult extends CloudResult {

    private CloudSetMenuInfo data;

    public CloudSetMenuInfo getData() {
        return data;
    }

    public GetCloudCurrentServiceResult(int respCode, String respEntity) {
        super(PlatCmd.getCloudCurrentService, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, CloudSetMenuInfo.class);
    }
}
