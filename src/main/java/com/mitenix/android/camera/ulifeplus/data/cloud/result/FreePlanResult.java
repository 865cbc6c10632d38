/*
 * Parses the free plan's data into one PackageInfo with Gson. getData is null unless the server
 * answered code "0" with data.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;
import org.json.JSONException;

public class FreePlanResult extends CloudResult {

    private PackageInfo data;

    public PackageInfo getData() {
        return data;
    }

    public FreePlanResult(int respCode, String respEntity) {
        super(PlatCmd.freePlan, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, PackageInfo.class);
    }
}
