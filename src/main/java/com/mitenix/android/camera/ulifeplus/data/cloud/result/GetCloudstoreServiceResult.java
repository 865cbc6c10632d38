/*
 * Reads a list of subscriptions, one CloudSetMenuInfo per entry, using a TypeToken so Gson knows
 * the element type.
 */
package com.mitenix.android.camera.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.mitenix.android.camera.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class GetCloudstoreServiceResult extends CloudResult {

    private List<CloudSetMenuInfo> data;

    public List<CloudSetMenuInfo> getData() {
        // Never null: a failed answer yields a new empty list on each call, so changes made to it
        // are lost.
        return data == null ? new ArrayList<CloudSetMenuInfo>() : data;
    }

    public GetCloudstoreServiceResult(int respCode, String respEntity) {
        super(PlatCmd.getCloudstoreService, respCode, respEntity);
    }

    @Override
    protected void parseData(String data) throws JSONException {
        this.data = gson.fromJson(data, new TypeToken<List<CloudSetMenuInfo>>() {
        }.getType());
    }
}
