/*
 * Reads the list of plans as PackageInfo items with Gson.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class GetPlanResult extends CloudResult {

    private List<PackageInfo> data;

    public List<PackageInfo> getData() {
        // A failure also gives an empty list, so an empty result cannot tell "no plans" apart from
        // a failed request; responseCode tells them apart.
        return data == null ? new ArrayList<PackageInfo>() : data;
    }

    public GetPlanResult(int respCode, String respEntity) {
        super(PlatCmd.getPlan, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, new TypeToken<List<PackageInfo>>() {
        }.getType());
    }
}
