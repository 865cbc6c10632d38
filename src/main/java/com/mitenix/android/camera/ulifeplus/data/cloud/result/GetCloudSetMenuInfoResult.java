package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;

/**
 * The subscription of a device; flag is the asking screen's tag, so each screen takes its own.
 */
public class GetCloudSetMenuInfoResult extends CloudResult {

    private CloudSetMenuInfo data;
    private String flag;

    public GetCloudSetMenuInfoResult(int respCode, String respEntity, String flag) {
        super(PlatCmd.getCloudSetMenuInfo, respCode, respEntity);
        this.flag = flag;
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, CloudSetMenuInfo.class);
    }

    public CloudSetMenuInfo getData() {
        return data;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }
}
